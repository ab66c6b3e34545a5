/*
 * Runs a cloud-gaming session. It loads the game's details through the presenter, asks for a game
 * token, starts the SDK video view, then answers the SDK's numeric status callbacks by switching
 * between the queue, loading and game layouts. The steps are chained: getGameDetailResult stores
 * gameDetailBean before it requests the token, and startPlay reads that bean once the token comes
 * back. One main-thread Handler runs the loading percentage, the once-a-minute remaining-time
 * check for non-VIP users and the delayed focus resets, and onDestroy clears all of them. Gamepad
 * START and B events are timed, so a long START press moves focus to the exit button and a back
 * event right after B goes to the system.
 */
package com.galmenia.MVPX.activity.gameSDKHm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.haima.hmcp.beans.IntentExtraData;
import com.haima.hmcp.beans.UserInfo;
import com.haima.hmcp.enums.CloudPlayerKeyboardStatus;
import com.haima.hmcp.enums.ErrorType;
import com.haima.hmcp.enums.NetWorkState;
import com.haima.hmcp.enums.ScreenOrientation;
import com.haima.hmcp.enums.StreamType;
import com.haima.hmcp.listeners.HmcpPlayerListener;
import com.haima.hmcp.utils.StatusCallbackUtil;
import com.haima.hmcp.widgets.beans.VirtualOperateType;
import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.accountManager.model.AccountBean;
import com.galmenia.MVPX.activity.gameSDK.GameSDKUtils;
import com.galmenia.MVPX.activity.gameSDK.model.HmSteamParams;
import com.galmenia.MVPX.activity.gameSDK.model.HmUserParams;
import com.galmenia.MVPX.activity.vipCenter.VipCenterActivity;
import com.galmenia.MVPX.base.BaseActivity;
import com.galmenia.MVPX.databinding.ActivityHmPlayBinding;
import com.galmenia.MVPX.dialog.CommonDialog;
import com.galmenia.MVPX.model.GameDetailBean;
import com.galmenia.MVPX.store.Store;
import com.galmenia.MVPX.utils.Tools;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 海马云游戏页面
 */
public class HmGameSDKActivity extends BaseActivity implements HmGameSDKContract.View, HmcpPlayerListener {
    private static final String TAG = "【海马云SDK】";
    private static final String LOG_STATUS = "[StatusCallBack]";

    /**
     * 启动页面
     *
     * @param context     上下文
     * @param gameId      游戏id
     * @param accountBean 账号对象
     * @param steamPath   steam路径
     */
    public static void start(Context context, String gameId, AccountBean accountBean, String steamPath) {
        // The extra keys must match the ones onCreate reads, and onCreate reads accountBean back
        // with getParcelableExtra.
        Intent intent = new Intent(context, HmGameSDKActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("steamPath", steamPath);
        intent.putExtra("accountBean", accountBean);
        context.startActivity(intent);
    }

    private ActivityHmPlayBinding mBinding;

    /**
     * 布局类型，1-队列UI，2-加载ui，3-游戏ui
     */
    private int currentUIType = 1;
    private HmGameSDKPresenter mPresenter;
    private GameDetailBean gameDetailBean;

    private String steamPath;
    private AccountBean accountBean;

    /**
     * 加载进度
     */
    private double loadingProgress = 0;
    /**
     * 保留两位小数
     */
    private final DecimalFormat progressDf = new DecimalFormat("#.00");

    /**
     * B键抬起时间
     */
    private long btnPressTime_B;
    /**
     * START键按下时间
     */
    private long btnPressTime_START;

    /**
     * 按钮焦点模式
     * 0-普通，1-焦点在退出按钮
     */
    private int btnFocusMode = 0;

    /**
     * Created with no looper argument, so it posts to the thread that builds the activity, the UI
     * thread, which is why its runnables can touch mBinding directly.
     */
    private final Handler handler = new Handler();
    /**
     * These dialog fields are kept only so each show method can skip opening a second copy while
     * one is still resumed.
     */
    private CommonDialog remainChargingFinishDialog;
    private CommonDialog remainChargingDialog;
    private CommonDialog exitGameDialog;

    /**
     * 加载进度更新
     */
    private final Runnable loadProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Progress rises by 1 every 200 ms until it reaches 67 (about 13.4 s), then by 0.01
            // per tick; going from 67 to 99 takes 3200 ticks, about 640 s.
            if (loadingProgress < 100) {
                if (loadingProgress < 67) {
                    loadingProgress++;
                } else if (loadingProgress < 99) {
                    loadingProgress = loadingProgress + 0.01;
                } else {
                    // At 99 or above the runnable returns without posting itself again, so the
                    // shown value stays just under 100.
                    return;
                }
                // "#.00" always prints two decimals, so a value of 1 shows as "1.00%".
                mBinding.tvLoadProgress.setText(progressDf.format(loadingProgress) + "%");

                handler.postDelayed(this, 200);
            } else {
                mBinding.tvLoadProgress.setText("100.00%");
            }
        }
    };

    private final Runnable remainChargingRunnable = new Runnable() {
        @Override
        public void run() {
            // Polling continues only while the user is not VIP; once isVip() is true the runnable
            // stops posting itself and the chain ends.
            if (!Store.getLoginInfo().isVip()) {
                mPresenter.getRemainCharging();

                handler.postDelayed(this, 60000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityHmPlayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The presenter reports back through the View callbacks below: getGameDetailResult,
        // getGameTokenResult and getRemainChargingResult.
        mPresenter = new HmGameSDKPresenter(this);
        mBinding.hmcpVideoView.setHmcpPlayerListener(this);
        // Focusable in touch mode so that these views can still take focus from gamepad navigation
        // when the device is in touch mode.
        mBinding.flLoading.setFocusableInTouchMode(true);
        mBinding.btnLogout.setFocusableInTouchMode(true);

        String gameId = getIntent().getStringExtra("gameId");
        steamPath = getIntent().getStringExtra("steamPath");
        accountBean = getIntent().getParcelableExtra("accountBean");
        //得到游戏详情
        mPresenter.getGameDetailById(gameId);
        // The loading layout is shown first; the queue and game layouts appear only when the SDK
        // status callbacks ask for them.
        changeUIByType(2);

        // A non-empty channel code hides both text logos.
        if (!TextUtils.isEmpty(Tools.getChannelCode())) {
            mBinding.ivTextLogo1.setVisibility(View.INVISIBLE);
            mBinding.ivTextLogo2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setViewFocusRules() {

    }

    @Override
    public void getGameDetailResult(GameDetailBean gameDetailBean) {
        this.gameDetailBean = gameDetailBean;
        // The banner is filled only when the image list is non-null and non-empty; otherwise the
        // loading layout shows no slides.
        if (gameDetailBean.publicImgUrlsList != null && gameDetailBean.publicImgUrlsList.length > 0) {
            mBinding.bannerLoading.setAdapter(new BannerImageAdapter<String>(Arrays.asList(gameDetailBean.publicImgUrlsList)) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    Glide.with(MVPApp.getInstance()).load(data).apply(Tools.getGlideOptions()).into(holder.imageView);
                }
            });
            mBinding.bannerLoading.setLoopTime(5000).isAutoLoop(true);
        }
        // The token request must come after gameDetailBean is set, because startPlay reads
        // hmPackage and the steam fields from it.
        mPresenter.getGameToken(gameDetailBean.hmPackage, gameDetailBean.gameInfoId);
    }

    @Override
    public void getGameTokenResult(String cToken) {
        startPlay(cToken);
    }

    @Override
    public void getRemainChargingResult(int minutes) {
        // Zero or fewer minutes opens the blocking dialog, whose action closes the activity; 1 to
        // 10 minutes opens a warning that can lead to the VIP center; more than 10 minutes does
        // nothing.
        if (minutes <= 0) {
            if (remainChargingFinishDialog != null && remainChargingFinishDialog.isResumed()) {
                return;
            }
            remainChargingFinishDialog = CommonDialog.showForRemainChargingFinish(this, () -> finish());
        } else if (minutes <= 10) {
            if (remainChargingDialog != null && remainChargingDialog.isResumed()) {
                return;
            }
            remainChargingDialog = CommonDialog.showForRemainCharging(this, () -> {
            }, () -> VipCenterActivity.start(this));
        }
    }

    /**
     * 根据布局类型来切换UI
     *
     * @param currentUIType -- 1-队列UI，2-加载ui，3-游戏ui
     */
    private void changeUIByType(int currentUIType) {
        // Every switch first hides all three frames and stops the progress runnable and the banner
        // loop, so only the chosen layout's work stays active.
        this.currentUIType = currentUIType;

        Tools.setViewVisible(false,
                mBinding.flGame,
                mBinding.flQueueUp,
                mBinding.flLoading);

        handler.removeCallbacks(loadProgressRunnable);
        mBinding.bannerLoading.isAutoLoop(false);

        if (currentUIType == 1) {
            Tools.setViewVisible(true, mBinding.flQueueUp);
        } else if (currentUIType == 2) {
            Tools.setViewVisible(true, mBinding.flLoading);

            Glide.with(this).load(R.mipmap.rocket).into(mBinding.ivLoadProgressRocket);
            mBinding.bannerLoading.isAutoLoop(true);
            // loadingProgress is never reset here, so going back to the loading layout carries on
            // from the last value.
            handler.postDelayed(loadProgressRunnable, 200);
        } else if (currentUIType == 3) {
            // Leaving the loading layout for the game clears the banner's child views.
            mBinding.bannerLoading.removeAllViews();

            Tools.setViewVisible(true, mBinding.flGame);
            mBinding.hmcpVideoView.requestFocus();
        }
    }

    @Override
    public void setViewClickListeners() {
        mBinding.llKeyboard.setOnClickListener(v -> {
            Log.d(TAG, "键盘按钮被点击");
            // The same button toggles the local keyboard; closing it also hands focus back to the
            // video view.
            if (mBinding.hmcpVideoView.isVirtualKeyBoardViewVisible()) {
                mBinding.hmcpVideoView.switchLocalKeyboard(false);
                gameResetFocus();
            } else {
                mBinding.hmcpVideoView.switchLocalKeyboard(true);
            }
        });
        mBinding.btnLogout.setOnClickListener(v -> {
            Log.d(TAG, "退出按钮被点击");
            showExitGameDialog();
        });
    }

    /**
     * 显示退出游戏弹窗
     */
    private void showExitGameDialog() {
        // The check uses isResumed, so a dialog that is still showing is not opened twice.
        if (exitGameDialog != null && exitGameDialog.isResumed()) {
            return;
        }
        exitGameDialog = CommonDialog.showForExitGame(this, () -> {
            GameSDKUtils.exitGame(
                    gameDetailBean.cloudGameId, gameDetailBean.id, gameDetailBean.defaultStart);

            finish();
        }, () -> gameResetFocus());
    }

    @Override
    protected void onStart() {
        // Each lifecycle call is passed to the video view before super, so the SDK sees the state
        // change first.
        mBinding.hmcpVideoView.onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        mBinding.hmcpVideoView.onRestart(-1);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        mBinding.hmcpVideoView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mBinding.hmcpVideoView.onPause();
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        mBinding.hmcpVideoView.onStop();
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view is both destroyed and released before the presenter and handler are cleaned up.
        mBinding.hmcpVideoView.onDestroy();
        mBinding.hmcpVideoView.release();
        Log.d(TAG, "onDestroy");
        super.onDestroy();

        mPresenter.unSubscribe();

        // Passing null removes every pending runnable, including the progress, remaining-time and
        // focus ones, so none of them runs after the binding is gone.
        handler.removeCallbacksAndMessages(null);
        // The exit calls need ids from gameDetailBean, so they are skipped when the detail request
        // never returned.
        if (gameDetailBean != null) {
            GameSDKUtils.exitGame(
                    gameDetailBean.cloudGameId, gameDetailBean.id, gameDetailBean.defaultStart);
            GameSDKUtils.exitQueueUp(gameDetailBean.id, gameDetailBean.defaultStart);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "[onKeyDown] 应用内按键事件 " + keyCode);

        // Holding the key sends repeated ACTION_DOWN events; the first one records the time and
        // the later ones check how long the key has been held. For example, with the press at 5000
        // ms, a repeat at 5600 changes nothing and one at 6100 moves focus to the exit button.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (btnFocusMode != 0) {
                return false;
            }

            // Zero means no press is in progress; onKeyUp for START sets it back to zero.
            if (btnPressTime_START == 0) {
                btnPressTime_START = System.currentTimeMillis();
                return true;
            } else {
                // 长按START超过1秒，焦点切到退出按钮
                if (System.currentTimeMillis() - btnPressTime_START > 1000) {
                    btnFocusMode = 1;
                    mBinding.btnLogout.requestFocus();
                    return true;
                }
            }
        }
        // Any other key, or a START repeat within the first second, is not consumed and goes on to
        // default handling.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "[onKeyUp] 应用内按键事件 " + keyCode);
        switch (keyCode) {
            // With focus mode 0, a back event that comes within 1000 ms of B being released is not
            // consumed; for example, B up at 10000 ms and back up at 10300 ms falls through to
            // return false. Any other back event goes to onBackPressed.
            case KeyEvent.KEYCODE_BACK:
                // 刚按过B键产生的返回事件交给系统处理
                if (btnFocusMode == 0 && System.currentTimeMillis() - btnPressTime_B <= 1000) {
                } else {
                    onBackPressed();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                btnPressTime_START = 0;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                // Records release time, not press time; the BACK case compares against it.
                btnPressTime_B = System.currentTimeMillis();
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the activity by itself. It closes the
        // keyboard, or pulls focus off the overlay buttons, or, only in the queue layout, asks for
        // confirmation before leaving the queue.
        if (mBinding.hmcpVideoView.isVirtualKeyBoardViewVisible()) {
            mBinding.hmcpVideoView.switchLocalKeyboard(false);
            mBinding.llKeyboard.clearFocus();
            gameResetFocus();
        } else if ((btnFocusMode == 1 || mBinding.llKeyboard.hasFocus() || mBinding.btnLogout.hasFocus())) {
            gameResetFocus();
        } else {
            // In the loading and game layouts, back with nothing special focused does nothing.
            if (currentUIType == 1) {
                CommonDialog.showForExitQueueUp(this, () -> {
                    GameSDKUtils.exitGame(
                            gameDetailBean.cloudGameId, gameDetailBean.id, gameDetailBean.defaultStart);
                    GameSDKUtils.exitQueueUp(gameDetailBean.id, gameDetailBean.defaultStart);

                    finish();
                });
            }
        }
    }

    private void gameResetFocus() {
        btnFocusMode = 0;
        mBinding.rootLayout.clearFocus();
        // Focus is cleared right away, but the video view asks for it again only after 100 ms on
        // the handler, so onDestroy's removeCallbacksAndMessages also drops this step.
        handler.postDelayed(() -> {
            mBinding.hmcpVideoView.requestFocus();
        }, 100);
    }

    public void printStatusLog(String msg) {
        Log.d(TAG, LOG_STATUS + msg);
    }

    private void startPlay(String cToken) {
        // memberId is read from the stored login info, so this assumes a logged-in user with a
        // non-null loginBean.
        String userId = String.valueOf(Store.getLoginInfo().loginBean.memberId);
        String userToken = String.valueOf(Store.getLoginInfo().getToken());
        String packageName = gameDetailBean.hmPackage;
        String configInfo = HmSDKHelper.CONFIG_INFO;

        UserInfo userInfo = new UserInfo();
        userInfo.userId = userId;
        userInfo.userToken = userToken;
        mBinding.hmcpVideoView.setUserInfo(userInfo);
        mBinding.hmcpVideoView.setConfigInfo(configInfo);
        Bundle options = new Bundle();
        options.putSerializable("orientation", ScreenOrientation.LANDSCAPE); //横屏
        options.putLong("playTime", 0); //游戏时长
        options.putInt("priority", 0); //游戏优先级
        options.putString("appName", packageName);
        options.putString("appChannel", HmSDKHelper.APP_CHANNEL); //云渠道
        options.putString("cToken", cToken); //游戏token
        options.putString("extraId", HmSDKHelper.ExtraID);
        // The bundle carries the enum's ordinal, not its name.
        options.putInt("streamType", StreamType.WEBRTC.ordinal()); //传输协议

        // User parameters go to the SDK as a Base64 string under protoData.
        HmUserParams userParams = new HmUserParams(Store.getLoginInfo().loginBean.memberId);
        options.putString("protoData", userParams.toBase64String());

        // Account and path parameters are Base64-encoded and passed as the StartAppParams string
        // extra, set before play so they go out with the start request.
        HmSteamParams steamParams = new HmSteamParams(gameDetailBean.hasAccount, accountBean, steamPath);
        IntentExtraData extraData = new IntentExtraData();
        extraData.stringExtra = new HashMap<>();
        extraData.stringExtra.put("StartAppParams", steamParams.toBase64String());
        mBinding.hmcpVideoView.setExtraData(extraData);

        mBinding.hmcpVideoView.play(options);
    }

    @Override
    public void HmcpPlayerStatusCallback(String json) {
        try {
            Log.d(TAG, "HmcpPlayerStatusCallback:" + json);
            JSONObject jsonObject = new JSONObject(json);
            // Only the numbered statuses below are handled; any other number falls through to the
            // shared error handler after the switch.
            int status = jsonObject.getInt(StatusCallbackUtil.STATUS);
            switch (status) {
                case 1:
                    printStatusLog("1-开始请求游戏");
                    // Status 1 is answered by calling the no-argument play(), which carries on the
                    // request started in startPlay.
                    mBinding.hmcpVideoView.play();
                    break;
                case 7:
                    printStatusLog("7-需要排队");
                    mBinding.hmcpVideoView.entryQueue();
                    break;
                case 13:
                    printStatusLog("13-进⼊队列消息");
                    // The queue payload is a JSON string nested under "data", so it is parsed a
                    // second time.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    int index = data.getInt("index");
                    int waitTotalNum = data.getInt("waitTotalNum");

                    // The layout switches only while the queue frame is GONE, so later queue
                    // messages just update the two numbers.
                    if (mBinding.flQueueUp.getVisibility() == View.GONE) {
                        changeUIByType(1);
                    }

                    mBinding.tvQueueUpCurrent.setText(String.valueOf(index));
                    // The total shown is index plus waitTotalNum; with index 3 and waitTotalNum 5
                    // the screen shows position 3 of 8.
                    mBinding.tvQueueUpTotal.setText(String.valueOf(index + waitTotalNum));
                    break;
                case 9:
                case 11:
                case 15:
                case 18:
                case 19:
                case 23:
                case 24:
                case 29:
                case 42:
                    // These statuses close this activity through the app's activity list instead
                    // of calling finish directly.
                    MVPApp.getInstance().finishActivity(HmGameSDKActivity.class);
                    break;
                case 16:
                    printStatusLog("16-排队完成消息");
                    break;
                case 102:
                    printStatusLog("102-第⼀帧动画到达");
                    mBinding.hmcpVideoView.setVirtualDeviceType(VirtualOperateType.NONE);

                    // The first frame moves to the game layout, which also stops the loading
                    // progress and banner loop.
                    changeUIByType(3);

                    // Removing before posting keeps a single polling chain even if this status
                    // arrives more than once; the first check runs right away, then once a minute.
                    handler.removeCallbacks(remainChargingRunnable);
                    handler.post(remainChargingRunnable);

                    break;
            }
            // Every parsed status is also passed to this helper after the switch, including the
            // ones handled above.
            HmSDKHelper.errorExitByStatusCallBack(status);
        } catch (Exception e) {
            // A JSON parse failure or a missing key is only logged; since it is caught before the
            // helper call, that status skips errorExitByStatusCallBack too.
            Log.d(TAG, "HmcpPlayerStatusCallback error：" + e.getMessage());
        }
    }

    @Override
    public void onSceneChanged(String json) {

        try {
            Log.d(TAG, "onSceneChanged:" + json);
            JSONObject jsonObject = new JSONObject(json);
            String sceneId = jsonObject.getString("sceneId");
            // Only the play scene is handled; it switches the video view to its highest
            // resolution.
            switch (sceneId) {
                case "play": {
                    HmSDKHelper.switchToMaxResolution(mBinding.hmcpVideoView);
                    break;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "onSceneChanged error：" + e.getMessage());
        }
    }

    /**
     * This and the listener methods below are empty, so errors, network changes and messages
     * reported through them leave the UI unchanged.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(ErrorType errorType, String s) {

    }

    @Override
    public void onNetworkChanged(NetWorkState netWorkState) {

    }

    @Override
    public void onPlayerError(String s, String s1) {

    }

    @Override
    public void onPermissionNotGranted(String s) {

    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onInterceptIntent(String s) {

    }

    @Override
    public void onPlayStatus(int i, long l, String s) {

    }

    @Override
    public void onInputDevice(int i, int i1) {

    }

    @Override
    public void onInputMessage(String s) {

    }

    @Override
    public void onCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus cloudPlayerKeyboardStatus) {

    }

    @Override
    public void onExitQueue() {

    }

    @Override
    public void onCloudDeviceStatus(String s) {

    }

    @Override
    public void onMiscResponse(String s) {

    }
}
