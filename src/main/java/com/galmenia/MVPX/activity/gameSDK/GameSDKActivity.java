/*
 * Runs a cloud-game session on a TV screen. It reads the game id, account and path from the
 * launching intent, asks the presenter for the game detail and then a token, and only after that
 * creates, initialises and prepares the ILightPlay instance. The UI moves among three states held
 * in currentUIType (queue, loading, in game) through changeUIByType, and a Handler drives a
 * simulated loading percentage until the SDK reports it is prepared. SDK status callbacks and
 * onKeyUp share the B-press timestamp and the START-hold state, so back and START behave alike
 * whether the key reaches the activity or the SDK. onDestroy ends the game and the queue and
 * releases the SDK.
 */
package com.galmenia.MVPX.activity.gameSDK;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.controller.gamepad.GamePadServiceImpl;
import com.controller.gamepad.IGamePadService;
import com.google.gson.Gson;
import com.draletro.core.api.APIFactory;
import com.draletro.core.api.ILightPlay;
import com.draletro.play.api.DevType;
import com.draletro.play.api.OnAsyncTaskCallback;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.PlayBitRate;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayQualityLevel;
import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.accountManager.model.AccountBean;
import com.galmenia.MVPX.activity.gameSDK.model.StatusExBean;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.databinding.ActivityPlayerBinding;
import com.galmenia.MVPX.dialog.CommonDialog;
import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.model.GameTokenBean;
import com.galmenia.MVPX.utils.ToastyUtils;
import com.galmenia.MVPX.utils.Tools;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.text.DecimalFormat;
import java.util.Arrays;

public class GameSDKActivity extends BaseActivity implements GameSDKContract.View {
    private static final String TAG = "[GameSDKActivity]";

    /**
     * The extra keys must match those read in onCreate; accountBean is read back there with
     * getParcelableExtra.
     */
    public static void start(Context context, String gameId, AccountBean accountBean, String steamPath) {
        Intent intent = new Intent(context, GameSDKActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("steamPath", steamPath);
        intent.putExtra("accountBean", accountBean);
        context.startActivity(intent);
    }

    private ActivityPlayerBinding mBinding;
    private String steamPath;
    private GameDetailBean gameDetailBean;
    private AccountBean accountBean;
    private GameTokenBean gameTokenBean;

    private GameSDKPresenter mPresenter;
    private CommonDialog exitGameDialog;
    private ILightPlay mLightPlay;
    private IGamePadService mIGamePadService;

    /**
     * Read by onBackPressed, where only value 1 leads to the exit-queue dialog.
     */
    private int currentUIType = 1; // 1-排队，2-加载，3-游戏中
    private double loadingProgress = 0.0;
    private long btnPressTime_B;
    private long btnPressTime_START;
    /**
     * Set to 1 by a START hold of over a second in keySTARTMenuEvent; gameResetFocus sets it back
     * to 0.
     */
    private int btnFocusMode = 0; // 按键焦点切换模式，0-游戏，1-退出
    private final Handler handler = new Handler();
    private final DecimalFormat progressDf = new DecimalFormat("#.00");
    /**
     * Each 200 ms tick adds 1 until 67, then 0.01 until 99. From 0 it reaches 67 after 67 ticks
     * (about 13.4 s), and the 3200 small steps to 99 take about 640 s more.
     */
    private final Runnable loadProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingProgress < 100) {
                if (loadingProgress < 67) {
                    loadingProgress += 1;
                } else if (loadingProgress < 99) {
                    loadingProgress += 0.01;
                } else {
                    // At 99 the runnable stops reposting itself, so only onPrepared ever shows
                    // 100%.
                    return;
                }

                mBinding.tvLoadProgress.setText(progressDf.format(loadingProgress) + "%");
                handler.postDelayed(this, 200);
            } else {
                mBinding.tvLoadProgress.setText("100.00%");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mPresenter = new GameSDKPresenter(this);
        mBinding.flLoading.setFocusableInTouchMode(true);
        mBinding.btnLogout.setFocusableInTouchMode(true);

        String gameId = getIntent().getStringExtra("gameId");
        steamPath = getIntent().getStringExtra("steamPath");
        accountBean = getIntent().getParcelableExtra("accountBean");

        // Starts the chain: the detail result calls getGameTokenResult, which runs initSDK. The
        // loading panel shows meanwhile.
        mPresenter.getGameDetailById(gameId);
        changeUIByType(2);

        // The text logos are hidden whenever a channel code is set.
        if (!TextUtils.isEmpty(Tools.getChannelCode())) {
            mBinding.ivTextLogo1.setVisibility(View.INVISIBLE);
            mBinding.ivTextLogo2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mLightPlay stays null until initSDK runs, so early lifecycle calls skip the stream.
        if (mLightPlay != null) {
            mLightPlay.resumeStream();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLightPlay != null) {
            mLightPlay.pauseStream();
        }
    }

    //设置会话超时时长
    private void setSessionTimeout() {
        mLightPlay.setSessionTimeout(0, 2, 8, new OnAsyncTaskCallback() {
            @Override
            public void onResult(Bundle bundle) {
                MVPApp.printLog(TAG + "[超时时长] 设置成功");
            }

            @Override
            public void onFailed(int errorCode) {
                MVPApp.printLog(TAG + "[超时时长] 设置失败");
            }
        });
    }

    /**
     * Each call first hides all three panels, cancels the progress timer and stops the banner
     * loop, so only the chosen panel shows and at most one timer runs.
     */
    private void changeUIByType(int type) {
        currentUIType = type;
        Tools.setViewVisible(false, mBinding.flGame, mBinding.flQueueUp, mBinding.flLoading);
        handler.removeCallbacks(loadProgressRunnable);
        mBinding.bannerLoading.isAutoLoop(false);

        if (currentUIType == 1) {
            Tools.setViewVisible(true, mBinding.flQueueUp);
        } else if (currentUIType == 2) {
            Tools.setViewVisible(true, mBinding.flLoading);
            Glide.with(this).load(R.mipmap.rocket).into(mBinding.ivLoadProgressRocket);
            mBinding.bannerLoading.isAutoLoop(true);
            // loadingProgress is not reset here, so returning to state 2 continues from the last
            // value.
            handler.postDelayed(loadProgressRunnable, 200);
        } else if (currentUIType == 3) {
            Tools.setViewVisible(true, mBinding.flGame);
            // Needs mLightPlay, which is set before onPrepared can switch to state 3. Focus moves
            // to the play view so key input reaches it.
            mLightPlay.startPlay(mBinding.lightPlayView, this);
            mBinding.lightPlayView.requestFocus();
        }
    }

    @Override
    public void getGameDetailResult(GameDetailBean bean) {
        gameDetailBean = bean;

        // The banner is filled only when the detail has images; otherwise it is left as it was.
        if (bean.publicImgUrlsList != null && bean.publicImgUrlsList.length > 0) {
            mBinding.bannerLoading.setAdapter(new BannerImageAdapter<String>(Arrays.asList(bean.publicImgUrlsList)) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    Glide.with(MVPApp.getInstance())
                            .load(data)
                            .apply(Tools.getGlideOptions())
                            .into(holder.imageView);
                }
            });

            mBinding.bannerLoading.setLoopTime(5000).isAutoLoop(true);
        }

        // gameType is passed on here and, in initSDK, also picks PC or mobile keys.
        mPresenter.getGameToken(bean.gameType);
    }

    @Override
    public void getGameTokenResult(GameTokenBean bean) {
        gameTokenBean = bean;
        initSDK();
    }

    private void initSDK() {
        mLightPlay = APIFactory.createILightPlay();
        // A gameType of 1 picks the PC key and secret; any other value picks the mobile ones.
        String accessKey = getString(gameDetailBean.gameType == 1 ? R.string.PC_ACCESS_KEY : R.string.MOBILE_ACCESS_KEY);
        String accessKeySecret = getString(gameDetailBean.gameType == 1 ? R.string.PC_ACCESS_SECRET : R.string.MOBILE_ACCESS_SECRET);

        String userId = gameTokenBean.userid;
        String token = gameTokenBean.token;
        try {
            // The secret and the token are masked in the log.
            MVPApp.printLog(TAG + "[init初始化] appID=biz bizID=BIZ_ID_PLACEHOLDER accessKey=" + accessKey + " accessKeySecret=***");
            MVPApp.printLog(TAG + "[init初始化] userID=" + userId + " token=***");
            mLightPlay.init(this, "biz", accessKey, "BIZ_ID_PLACEHOLDER",
                    accessKeySecret, userId, token, false);
            // prepare runs inside the try, so an exception from its setup calls also shows the
            // toast and closes the screen.
            prepare(gameDetailBean.cloudGameId);
        } catch (Exception e) {
            ToastyUtils.show("游戏初始化失败，请联系客服人员");
            // As on an SDK error, the screen closes instead of staying on the loading progress.
            finish();
        }
    }

    private void prepare(String cloudGameId) {
        // All settings are applied before prepare(cloudGameId); the listeners are attached after
        // that call.
        mLightPlay.enableAutoRequestPermission(true);
        mLightPlay.setGameType(gameDetailBean.gameType); // 1是PC
        mLightPlay.setFullScreenMode(true);
        mLightPlay.setQuality(PlayQualityLevel.P1080);
        mLightPlay.setBitRateEnum(PlayBitRate.UltraHigh);
        mLightPlay.setFrameRate(PlayFrameRate.F60);
        mLightPlay.setDevType(DevType.TELEVISION);
        mLightPlay.openUsbDriverService();
        mLightPlay.setKeyEventHandleInSDK(true);
        mLightPlay.prepare(cloudGameId);

        mLightPlay.setOnPreparedListener(new OnPlayPreparedListener() {
            @Override
            public void onPrepared() {
                // The gamepad service is created here if not already created by the keyboard
                // button; onBackPressed and the keyboard click check it for null first.
                mIGamePadService = new GamePadServiceImpl();
                MVPApp.printLog(TAG + "[onPrepared] 游戏准备完成");

                // Stops the simulated progress and jumps to 100%. The switch to the game view
                // waits 500 ms so that value can be seen.
                handler.removeCallbacks(loadProgressRunnable);
                mBinding.tvLoadProgress.setText("100.00%");
                handler.postDelayed(() -> changeUIByType(3), 500);
            }
        });

        mLightPlay.setOnErrorListener(new OnPlayErrorListener() {
            @Override
            public void onError(int errorCode, int reportCode, String errorMessage) {
                MVPApp.printLog(TAG + "[onError] errorCode=" + errorCode + " reportCode=" +
                        reportCode + " message=" + errorMessage);
                // Any SDK error shows its message and ends the screen; onDestroy then exits the
                // game and releases the SDK.
                ToastyUtils.show(errorMessage);
                finish();
            }
        });

        mLightPlay.setOnStatusExListener(new OnPlayStatusExListener() {
            @Override
            public void onStatusEx(int status, int reportCode, String params) {
                MVPApp.printLog(TAG + "[onStatusEx] 网络延迟 status=" + status + " reportCode=" + reportCode + " params=" + params);
                switch (status) {
                    case 2008:
                        break;
                    case 5000:
                        try {
                            // The parsed object is not kept; only a failure to parse params as
                            // StatusExBean is logged.
                            new Gson().fromJson(params, StatusExBean.class);
                        } catch (Exception e) {
                            MVPApp.printLog(TAG + "[onStatusEx] 网络延迟 解析异常, " + params);
                        }
                        break;
                }
            }
        });

        mLightPlay.setOnStatusListener(new OnPlayStatusListener() {
            @Override
            public void onStatus(int statusCode, int param1, int param2, int reportCode, String params) {
                MVPApp.printLog(TAG + "[onStatus] code=" + statusCode + " value1=" + param1 + " value2="
                        + param2 + " reportCode=" + reportCode + " message=" + params);
                switch (statusCode) {
                    case 3001:
                        MVPApp.printLog(TAG + "[onStatus = 3001] 调用stopGame() 退出游戏");
                        break;
                    case 2001:
                        MVPApp.printLog(TAG + "[onStatus = 2001] 游戏启动");
                        break;
                    case 2006:
                        MVPApp.printLog(TAG + "[onStatus = 2006] 检测到您长时间未操作，游戏即将关闭");
                        break;
                    case 2007:
                        MVPApp.printLog(TAG + "[onStatus = 2007] 游戏正常退出，非用户主动退出");
                        // A game-side exit closes the screen.
                        finish();
                        break;
                    case 2008:
                        MVPApp.printLog(TAG + "[onStatus = 2008] 排队进度：" + param1 + "/" + param2);
                        // The GONE check lets only the first queue update call changeUIByType;
                        // later updates refresh just the counters. param1 is the position and
                        // param2 the total.
                        if (mBinding.flQueueUp.getVisibility() == View.GONE) {
                            changeUIByType(1);
                        }

                        mBinding.tvQueueUpCurrent.setText(String.valueOf(param1));
                        mBinding.tvQueueUpTotal.setText(String.valueOf(param2));
                        break;
                    case 2011:
                        // The dialog's callback finishes the activity.
                        CommonDialog.showForRemainChargingFinish(GameSDKActivity.this, () -> finish());
                        break;
                    case 2022:
                        MVPApp.printLog(TAG + "[onStatus = 2022] 云游戏开始排队");
                        break;
                    case 2044:
                        MVPApp.printLog(TAG + "[onStatus = 2044] 通过管理后台资源回收");
                        break;
                    case 2065:
                        MVPApp.printLog(TAG + "[onStatus = 2065] 游戏内按键事件 " + param1);
                        // param1 is an Android key code. These mirror the onKeyUp branches for keys
                        // handled inside the SDK.
                        switch (param1) {
                            case KeyEvent.KEYCODE_BACK:
                                // Back is handled only when B was not released within the last
                                // second. For example, B at 0 ms and BACK at 600 ms is ignored;
                                // BACK at 1500 ms reaches onBackPressed.
                                if (System.currentTimeMillis() - btnPressTime_B > 1000) {
                                    onBackPressed();
                                }
                                break;
                            case KeyEvent.KEYCODE_B:
                                btnPressTime_B = System.currentTimeMillis();
                                break;
                            case KeyEvent.KEYCODE_BUTTON_START:
                                // For this status, param2 is passed on as the key action, DOWN or
                                // UP.
                                keySTARTMenuEvent(param1, param2);
                                break;
                        }
                        break;
                    case 2102:
                        MVPApp.printLog(TAG + "[onStatus = 2102] 展示软键盘");
                        break;
                    case 2800:
                        MVPApp.printLog(TAG + "[onStatus = 2800] 隐藏软键盘");
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "[onKeyUp] 按键事件 " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_B:
                btnPressTime_B = System.currentTimeMillis();
                // Returning false reports the B release as unhandled.
                return false;
            case KeyEvent.KEYCODE_BACK:
                if (System.currentTimeMillis() - btnPressTime_B > 1000) {
                    onBackPressed();
                }
                return true;
            case KeyEvent.KEYCODE_BUTTON_START:
                // onKeyUp only sees ACTION_UP, so this path only resets the START timer. Hold
                // detection depends on DOWN events arriving through status 2065.
                keySTARTMenuEvent(keyCode, event.getAction());
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Checks in order: hide the TV keyboard; else return focus from the exit or keyboard controls;
     * else, while queuing, confirm leaving the queue. super is not called, so in the loading or
     * game state with game focus, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mIGamePadService != null && mIGamePadService.isKeyboardShowing()) {
            mIGamePadService.hideTvKeyboard();
            gameResetFocus();
        } else if (btnFocusMode == 1 || mBinding.llKeyboard.hasFocus() || mBinding.btnLogout.hasFocus()) {
            gameResetFocus();
        } else if (currentUIType == 1) {
            CommonDialog.showForExitQueueUp(this, () -> {
                // Confirming ends both the game and the queue before finishing; onDestroy makes
                // the same two calls again.
                GameSDKUtils.exitGame(gameDetailBean.cloudGameId, gameDetailBean.id, gameDetailBean.defaultStart);
                GameSDKUtils.exitQueueUp(gameDetailBean.id, gameDetailBean.defaultStart);
                finish();
            });
        }
    }

    /**
     * Works only in game-focus mode. The first DOWN records the time; a later DOWN more than 1000
     * ms after it (DOWN at 0, DOWN at 1200) focuses the logout button. UP resets the timer to 0.
     */
    private void keySTARTMenuEvent(int keyCode, int action) {
        if (action == KeyEvent.ACTION_DOWN && btnFocusMode == 0) {
            if (btnPressTime_START == 0) {
                btnPressTime_START = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - btnPressTime_START > 1000) {
                btnFocusMode = 1;
                mBinding.btnLogout.requestFocus();
            }
        } else if (action == KeyEvent.ACTION_UP) {
            btnPressTime_START = 0;
        }
    }

    private void showExitGameDialog() {
        // A new dialog is skipped while the previous one is still resumed. Cancelling gives focus
        // back to the game.
        if (exitGameDialog != null && exitGameDialog.isResumed()) return;
        exitGameDialog = CommonDialog.showForExitGame(this,
                () -> {
                    GameSDKUtils.exitGame(gameDetailBean.cloudGameId, gameDetailBean.id, gameDetailBean.defaultStart);
                    finish();
                },
                () -> gameResetFocus());
    }

    /**
     * Focus is cleared at once, but the play view takes it back only after 100 ms. btnFocusMode
     * returns to 0 so a START hold works again.
     */
    private void gameResetFocus() {
        btnFocusMode = 0;
        mBinding.rootLayout.clearFocus();
        handler.postDelayed(() -> mBinding.lightPlayView.requestFocus(), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unSubscribe();
        // Drops every pending post (progress ticks, the delayed switch to state 3, focus requests)
        // so none runs after destruction.
        handler.removeCallbacksAndMessages(null);

        // gameDetailBean is null if the screen closes before the detail result arrives, so no exit
        // calls are made then.
        if (gameDetailBean != null) {
            GameSDKUtils.exitGame(gameDetailBean.cloudGameId, gameDetailBean.id, gameDetailBean.defaultStart);
            GameSDKUtils.exitQueueUp(gameDetailBean.id, gameDetailBean.defaultStart);
        }

        // Teardown exceptions are swallowed; if the gamepad teardown throws, the release and
        // uninit below it are skipped. release is called before uninit.
        try {
            if (mIGamePadService != null) {
                mIGamePadService.onDestroy();
            }
            if (mLightPlay != null) {
                mLightPlay.release();
                mLightPlay.uninit();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setViewFocusRules() {
        // Removes any focus listeners set on the two controls.
        mBinding.llKeyboard.setOnFocusChangeListener(null);
        mBinding.btnLogout.setOnFocusChangeListener(null);
    }

    @Override
    public void setViewClickListeners() {
        // Creates the gamepad service on demand if clicked before onPrepared, then toggles the TV
        // keyboard; hiding it also clears this button's focus.
        mBinding.llKeyboard.setOnClickListener(v -> {
            if (mIGamePadService == null) {
                mIGamePadService = new GamePadServiceImpl();
            }
            if (mIGamePadService.isKeyboardShowing()) {
                mIGamePadService.hideTvKeyboard();
                mBinding.llKeyboard.clearFocus();
            } else {
                mIGamePadService.showTvKeyboard();
            }
        });

        // Logout opens the exit-game confirmation.
        mBinding.btnLogout.setOnClickListener(v -> showExitGameDialog());
    }
}
