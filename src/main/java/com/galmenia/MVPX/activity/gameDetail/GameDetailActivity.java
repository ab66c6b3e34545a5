/*
 * Loads a game's detail through GameDetailPresenter, using the id from the start intent, and shows
 * the name and image when the detail arrives. The detail is kept for the start button. Which
 * branch the button takes depends on the sign-in state at click time and on the stored detail, so
 * a signed-in user's click before the answer arrives does nothing.
 */
package com.galmenia.MVPX.activity.gameDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.gameSDK.GameSDKActivity;
import com.galmenia.MVPX.activity.gameSDKHm.HmGameSDKActivity;
import com.galmenia.MVPX.activity.login.LoginActivity;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.store.Store;
import com.galmenia.MVPX.utils.Tools;

/**
 * A game's image and name, and the button that starts it: a guest signs in first, a game with an
 * hmPackage runs in HmGameSDKActivity and any other game in GameSDKActivity.
 */
public class GameDetailActivity extends BaseActivity implements GameDetailContract.View {
    private GameDetailPresenter mPresenter;
    private GameDetailBean gameDetailBean;
    private int id;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // A missing extra gives id 0, which is still sent to the backend.
        id = getIntent().getIntExtra("id", 0);
        mPresenter = new GameDetailPresenter(this);
        mPresenter.getGameDetail(id);
    }

    @Override
    public void setViewClickListeners() {
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            if (!Store.getLoginInfo().isLogin()) {
                // A guest is sent to sign in and must press start again afterwards; nothing here
                // resumes the launch.
                LoginActivity.start(this);
            } else if (gameDetailBean != null) {
                // The player is chosen by the detail, so nothing starts before it has arrived.
                if (!TextUtils.isEmpty(gameDetailBean.hmPackage)) {
                    // The player screen receives the id from the intent as a string, not a value
                    // taken from the detail.
                    HmGameSDKActivity.start(this, String.valueOf(id), null, null);
                } else {
                    GameSDKActivity.start(this, String.valueOf(id), null, null);
                }
            }
        });
    }

    @Override
    public void setViewFocusRules() {
    }

    @Override
    public void getGameDetailResult(GameDetailBean detail) {
        gameDetailBean = detail;
        ((TextView) findViewById(R.id.tv_game_name)).setText(Tools.noNull(detail.gameName));
        Glide.with(this).load(detail.mainImg).apply(Tools.getGlideOptions())
                .into((ImageView) findViewById(R.id.iv_game));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter, which was passed as the owner of the detail request.
        mPresenter.unSubscribe();
    }
}
