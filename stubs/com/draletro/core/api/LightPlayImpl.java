// Stand-in for the streaming SDK's cloud renderer: keeps its settings and listeners, streams nothing.
package com.draletro.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.draletro.play.api.DevType;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnAsyncTaskCallback;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.PlayBitRate;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayQualityLevel;

/** State is public so a test can read it and drive the listeners; {@link #latest} is the newest instance. */
public class LightPlayImpl implements ILightPlay {
    public static LightPlayImpl latest;

    public boolean initialized, autoPermission, fullScreen, usbDriverOpen, keyEventInSDK, paused;
    public String appId, accessKey, bizId, accessKeySecret, userId, token, cloudGameId;
    public int gameType;
    public PlayQualityLevel quality;
    public PlayBitRate bitRate;
    public PlayFrameRate frameRate;
    public DevType devType;
    public LightPlayView playView;
    public Bundle sessionTimeout;
    public OnPlayPreparedListener preparedListener;
    public OnPlayErrorListener errorListener;
    public OnPlayStatusListener statusListener;
    public OnPlayStatusExListener statusExListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    LightPlayImpl() {
        latest = this;
    }

    @Override
    public void init(Context context, String appId, String accessKey, String bizId, String accessKeySecret,
                     String userId, String token, boolean debug) {
        this.appId = appId;
        this.accessKey = accessKey;
        this.bizId = bizId;
        this.accessKeySecret = accessKeySecret;
        this.userId = userId;
        this.token = token;
        initialized = true;
    }

    @Override
    public void enableAutoRequestPermission(boolean enable) {
        autoPermission = enable;
    }

    @Override
    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    @Override
    public void setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void setQuality(PlayQualityLevel quality) {
        this.quality = quality;
    }

    @Override
    public void setBitRateEnum(PlayBitRate bitRate) {
        this.bitRate = bitRate;
    }

    @Override
    public void setFrameRate(PlayFrameRate frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public void setDevType(DevType devType) {
        this.devType = devType;
    }

    @Override
    public void openUsbDriverService() {
        usbDriverOpen = true;
    }

    @Override
    public void setKeyEventHandleInSDK(boolean inSDK) {
        keyEventInSDK = inSDK;
    }

    /** Reports on the main thread, so a listener set right after this call still hears it. */
    @Override
    public void prepare(String cloudGameId) {
        this.cloudGameId = cloudGameId;
        handler.post(() -> {
            if (!initialized) {
                if (errorListener != null) errorListener.onError(-1, 0, "SDK未初始化");
            } else if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPlayPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnPlayErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnStatusListener(OnPlayStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void setOnStatusExListener(OnPlayStatusExListener listener) {
        statusExListener = listener;
    }

    @Override
    public void startPlay(LightPlayView view, Activity activity) {
        playView = view;
        paused = false;
    }

    @Override
    public void pauseStream() {
        paused = true;
    }

    @Override
    public void resumeStream() {
        paused = false;
    }

    @Override
    public void setSessionTimeout(int idleTimeout, int queueTimeout, int playTimeout, OnAsyncTaskCallback callback) {
        sessionTimeout = new Bundle();
        sessionTimeout.putInt("idleTimeout", idleTimeout);
        sessionTimeout.putInt("queueTimeout", queueTimeout);
        sessionTimeout.putInt("playTimeout", playTimeout);
        if (initialized) {
            callback.onResult(sessionTimeout);
        } else {
            callback.onFailed(-1);
        }
    }

    /** Drops pending reports and the view; the listeners stay until uninit. */
    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playView = null;
    }

    @Override
    public void uninit() {
        initialized = false;
        preparedListener = null;
        errorListener = null;
        statusListener = null;
        statusExListener = null;
    }
}
