/*
 * Posts the account and password to the login path with itself as owner and passes the decoded
 * LoginBean to the view.
 */
package com.galmenia.MVPX.activity.login;

import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.model.LoginBean;
import com.galmenia.MVPX.net.HttpHelper;

public class LoginPresenter extends BasePresenter {
    private final LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    /**
     * A refused sign-in is shown by HttpHelper's toast and nothing reaches the view.
     */
    public void login(String account, String password) {
        // The explicit type argument names the answer type that the method reference receives.
        HttpHelper.<LoginBean>post(this, "/member/login", HttpHelper.params("account", account, "password", password),
                LoginBean.class, view::loginSuccess);
    }
}
