/*
 * Sends the entered account and password through LoginPresenter. Only a successful answer reaches
 * loginSuccess, which stores the LoginBean in Store, saves it and asks MVPApp to fetch the member
 * info before closing the screen.
 */
package com.galmenia.MVPX.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.model.LoginBean;
import com.galmenia.MVPX.store.Store;

/**
 * Account and password sign-in. On success the login is saved, the member's info is fetched and the
 * screen closes; a refused sign-in keeps the screen open.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    private LoginPresenter mPresenter;
    private EditText etAccount;
    private EditText etPassword;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.et_login_account);
        etPassword = findViewById(R.id.et_login_password);
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void setViewClickListeners() {
        // The account is trimmed, but the password is sent exactly as typed, spaces included.
        findViewById(R.id.btn_login).setOnClickListener(v -> mPresenter.login(
                etAccount.getText().toString().trim(), etPassword.getText().toString()));
    }

    @Override
    public void setViewFocusRules() {
        // The default D-pad order (account, password, button) is enough here.
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // Stored and saved before getNewsUserInfo runs, because that method returns at once unless
        // Store reports a sign-in.
        Store.getLoginInfo().loginBean = bean;
        Store.saveLoginInfo();
        MVPApp.getInstance().getNewsUserInfo();
        // Closing returns the user to the screen that opened login.
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
