/*
 * Static helpers around the Haima cloud-gaming SDK (HmcpManager). They initialise the SDK from the
 * Application, turn stream status codes into a toast plus closing HmGameSDKActivity, pick the best
 * offered resolution for a HmcpVideoView, and raise that view's instance time limits. The
 * resolution helper reads its list from the same HmcpManager singleton that initSDKForApplication
 * configures. No state is kept besides the static fields.
 */
package com.galmenia.MVPX.activity.gameSDKHm;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.haima.hmcp.Constants;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.haima.hmcp.widgets.HmcpVideoView;
import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.utils.ToastyUtils;

import java.util.List;

public class HmSDKHelper {

    /**
     * TAG and LOG_STATUS prefix the log lines written here, so SDK output can be filtered
     * together.
     */
    private static final String TAG = "【海马云SDK】";
    private static final String LOG_STATUS = "[StatusCallBack]";
    public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    public static final String APP_CHANNEL = "xmqs";
    /**
     * BID is the value sent as ACCESS_KEY_ID during init; it is not final, so a new value only
     * takes effect if assigned before initSDKForApplication runs.
     */
    public static String BID = "YOUR_BID";
    public static final String myChannelCode = "tv";
    public static final String ExtraID = "extraIDFromAndroidDemo";
    public static final String CONFIG_INFO = "";

    public static void initSDKForApplication(Application application) {
        // 初始化
        HmcpManager hmcpManager = HmcpManager.getInstance();

        // 设置 SDK 日志开关
        Constants.IS_DEBUG = false;
        Constants.IS_ERROR = false;
        Constants.IS_INFO = false;

        Bundle bundle = new Bundle();
        bundle.putString(HmcpManager.ACCESS_KEY_ID, BID); // 对应接入点后台的 BID
        // 发布渠道号
        bundle.putString(HmcpManager.CHANNEL_ID, myChannelCode);


        // Both init outcomes are only logged; nothing here retries or blocks later SDK calls when
        // fail() is reported.
        hmcpManager.init(
                bundle,
                application,
                new OnInitCallBackListener() {
                    @Override
                    public void success() {
                        Log.e(TAG, "海马云SDK 初始化成功--------");
                    }

                    @Override
                    public void fail(String msg) {
                        Log.e(TAG, "海马云SDK 初始化失败--------" + msg);
                    }
                }, true, true);

    }

    /**
     * 根据状态码提示错误并关闭游戏界面
     * @param statusCode
     */
    public static void errorExitByStatusCallBack(int statusCode) {
        // Only the listed codes close the game screen; any other status code falls through the
        // switch and is ignored, and case order has no effect.
        switch (statusCode) {
            case 9:
                printStatusLogFinish(statusCode, "重连失败");
                break;
            case 10:
                printStatusLogFinish(statusCode, "排队\u2f08数过多");
                break;
            case 11:
                printStatusLogFinish(statusCode, "\u2f46操作时间超过配置");
                break;
            case 27:
                printStatusLogFinish(statusCode, "游戏多开");
                break;
            case 26:
                printStatusLogFinish(statusCode, "测速结果低于服务下限");
                break;
            case 23:
                printStatusLogFinish(statusCode, "获取流地址超时");
                break;
            case 18:
                printStatusLogFinish(statusCode, "服务器开始维护");
                break;
            case 29:
                printStatusLogFinish(statusCode, "服务连接错误");
                break;
            case 24:
                printStatusLogFinish(statusCode, "Token过期服务终\u2f4c");
                break;
            case 19:
                printStatusLogFinish(statusCode, "服务维护中");
                break;
            case 15:
                printStatusLogFinish(statusCode, "云游戏退出");
                break;

        }
    }


    /**
     * Logs as "[StatusCallBack]<code>--<message>" (code 9 gives "[StatusCallBack]9--重连失败"), shows
     * the same message as a toast, then asks MVPApp to finish HmGameSDKActivity.
     */
    public static void printStatusLogFinish(int statusCode, String message) {
        Log.d(TAG, LOG_STATUS + statusCode + "--" + message);
        ToastyUtils.show(message);
        MVPApp.getInstance().finishActivity(HmGameSDKActivity.class);
    }

    /**
     * 设置画质到最大
     */
    public static void switchToMaxResolution(HmcpVideoView hmcpView) {
        // Preference order from best to worst; a name must equal ResolutionInfo.name exactly to
        // match.
        String[] resolutionNames = new String[]{"超清", "高清", "标清", "流畅"};
        List<ResolutionInfo> resolutionInfos = HmcpManager.getInstance().getResolutionDatas();
        // With a null or empty list nothing is switched and the view keeps its current resolution.
        if (resolutionInfos == null || resolutionInfos.isEmpty()) {
            return;
        }
        for(ResolutionInfo resolutionInfo : resolutionInfos) {
            Log.d(TAG, "画质  " + resolutionInfo.toString());
        }

        // 从大到小 设置画质
        boolean isSetting = false;
        // The first preferred name that the SDK offers wins: if it offers only "流畅" and "高清", "高清"
        // is chosen because it comes earlier in resolutionNames. isSetting stops the outer loop
        // after the first switch, so onSwitchResolution runs at most once, and not at all when no
        // name matches.
        for (String resolutionName : resolutionNames) {
            for(ResolutionInfo resolutionInfo : resolutionInfos) {
                if (resolutionName.equals(resolutionInfo.name)) {
                    isSetting = true;
                    hmcpView.onSwitchResolution(0, resolutionInfo, 0);
                    Log.d(TAG, "切换画质: " + resolutionInfo.toString());
                    break;
                }
            }
            if (isSetting) {
                break;
            }
        }
    }


    /**
     * 更新海马云游戏的超时时间
     * @param hmcpView
     */
    public static void updateInstanceTime(HmcpVideoView hmcpView) {
        // Both limits are set to 600; the listener only logs the success flag and result text, so
        // a failed update is not retried.
        int maxNoOperateTime = 600;
        int maxIncomingCallTime = 600;
        hmcpView.updateInstanceTime(
                maxNoOperateTime,maxIncomingCallTime,
                new OnUpdateInstanceTimeListener() {
                    @Override
                    public void onUpdateInstanceTimeResult(boolean success, String result) {
                        Log.d(TAG, "[超时时长] 设置结果：" + success + ", " + result);
                    }
                }
        );
    }


}
