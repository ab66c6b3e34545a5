// Stand-in for the second cloud SDK: the cloud game view, a focusable View that streams nothing and reports its statuses.
package com.haima.hmcp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.haima.hmcp.beans.IntentExtraData;
import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.beans.UserInfo;
import com.haima.hmcp.listeners.HmcpPlayerListener;
import com.haima.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.haima.hmcp.widgets.beans.VirtualOperateType;

public class HmcpVideoView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HmcpPlayerListener listener;
    private UserInfo userInfo;
    private String configInfo;
    private IntentExtraData extraData;
    private Bundle playOptions;
    private boolean queued, keyboardVisible;
    private VirtualOperateType virtualDeviceType;
    private ResolutionInfo resolution;
    private int maxNoOperateTime, maxIncomingCallTime;
    private String lifecycleState = "created";

    public HmcpVideoView(Context context) {
        this(context, null);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        this.listener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public void setExtraData(IntentExtraData extraData) {
        this.extraData = extraData;
    }

    public IntentExtraData getExtraData() {
        return extraData;
    }

    /** Asks the cloud for a game; the cloud answers status 1 (request accepted). */
    public void play(Bundle options) {
        playOptions = new Bundle(options);
        report(1);
    }

    public Bundle getPlayOptions() {
        return playOptions;
    }

    /** Starts the stream; its first frame arrives as status 102. */
    public void play() {
        report(102);
    }

    public void entryQueue() {
        queued = true;
    }

    public void setVirtualDeviceType(VirtualOperateType type) {
        virtualDeviceType = type;
    }

    public boolean isVirtualKeyBoardViewVisible() {
        return keyboardVisible;
    }

    public void switchLocalKeyboard(boolean show) {
        keyboardVisible = show;
    }

    public void onSwitchResolution(int level, ResolutionInfo info, int rate) {
        resolution = info;
    }

    public ResolutionInfo getCurrentResolution() {
        return resolution;
    }

    public void updateInstanceTime(int maxNoOperateTime, int maxIncomingCallTime, OnUpdateInstanceTimeListener l) {
        this.maxNoOperateTime = maxNoOperateTime;
        this.maxIncomingCallTime = maxIncomingCallTime;
        l.onUpdateInstanceTimeResult(true, "maxNoOperateTime=" + maxNoOperateTime + ", maxIncomingCallTime=" + maxIncomingCallTime);
    }

    public void onStart() {
        lifecycleState = "started";
    }

    public void onRestart(int playTime) {
        lifecycleState = "restarted";
    }

    public void onResume() {
        lifecycleState = "resumed";
    }

    public void onPause() {
        lifecycleState = "paused";
    }

    public void onStop() {
        lifecycleState = "stopped";
    }

    public void onDestroy() {
        lifecycleState = "destroyed";
    }

    /** Ends the session: nothing more reaches the listener. */
    public void release() {
        lifecycleState = "released";
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public String getLifecycleState() {
        return lifecycleState;
    }

    private void report(int status) {
        handler.post(() -> {
            if (listener != null) {
                listener.HmcpPlayerStatusCallback("{\"status\":" + status + "}");
            }
        });
    }
}
