// Stand-in for the streaming SDK's core manager: reloading a stream into a play view.
package com.draletro.core;

import android.app.Activity;

import com.draletro.play.api.LightPlayView;

public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    public String streamId;
    public int streamType, reloads;
    public LightPlayView playView;
    public Activity activity;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void reloadStream(String streamId, int streamType, LightPlayView playView, Activity activity) {
        this.streamId = streamId;
        this.streamType = streamType;
        this.playView = playView;
        this.activity = activity;
        reloads++;
    }
}
