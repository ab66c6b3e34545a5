// Stand-in for the streaming SDK's play interface.
package com.draletro.core.api;

import android.app.Activity;
import android.content.Context;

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

public interface ILightPlay {
    void init(Context context, String appId, String accessKey, String bizId, String accessKeySecret,
              String userId, String token, boolean debug);

    void enableAutoRequestPermission(boolean enable);

    void setGameType(int gameType);

    void setFullScreenMode(boolean fullScreen);

    void setQuality(PlayQualityLevel quality);

    void setBitRateEnum(PlayBitRate bitRate);

    void setFrameRate(PlayFrameRate frameRate);

    void setDevType(DevType devType);

    void openUsbDriverService();

    void setKeyEventHandleInSDK(boolean inSDK);

    void prepare(String cloudGameId);

    void setOnPreparedListener(OnPlayPreparedListener listener);

    void setOnErrorListener(OnPlayErrorListener listener);

    void setOnStatusListener(OnPlayStatusListener listener);

    void setOnStatusExListener(OnPlayStatusExListener listener);

    void startPlay(LightPlayView view, Activity activity);

    void pauseStream();

    void resumeStream();

    void setSessionTimeout(int idleTimeout, int queueTimeout, int playTimeout, OnAsyncTaskCallback callback);

    void release();

    void uninit();
}
