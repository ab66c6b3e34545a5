// Stand-in for the second cloud SDK: the SDK's entry, keeping its init options and the resolutions the cloud reported.
package com.haima.hmcp;

import android.content.Context;
import android.os.Bundle;

import com.haima.hmcp.beans.ResolutionInfo;
import com.haima.hmcp.listeners.OnInitCallBackListener;

import java.util.ArrayList;
import java.util.List;

public class HmcpManager {
    public static final String ACCESS_KEY_ID = "accessKeyId";
    public static final String CHANNEL_ID = "channelId";
    private static final HmcpManager INSTANCE = new HmcpManager();
    private final List<ResolutionInfo> resolutions = new ArrayList<>();
    private Bundle initBundle;

    public static HmcpManager getInstance() {
        return INSTANCE;
    }

    public void init(Bundle bundle, Context context, OnInitCallBackListener listener, boolean isTv, boolean isTest) {
        initBundle = new Bundle(bundle);
        listener.success();
    }

    /** The options of the last init, null before it. */
    public Bundle getInitBundle() {
        return initBundle;
    }

    public List<ResolutionInfo> getResolutionDatas() {
        return resolutions;
    }
}
