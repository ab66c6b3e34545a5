// Stand-in for the streaming SDK's cloud reporter: keeps the account it was started with.
package com.draletro.core.debug;

import com.draletro.adapter.contract.ContractFacade;
import com.draletro.play.api.OnForceQuitListener;

public class CloudReporter {
    public static String uuid, flowId, appId, bizId, accessKey, accessKeySecret;
    public static int gid;
    public static OnForceQuitListener forceQuitListener;

    public static void init(String uuid, int gid, String flowId, String appId, String bizId,
                            String accessKey, String accessKeySecret) {
        init(uuid, gid, flowId, appId, bizId, accessKey, accessKeySecret, null);
    }

    public static void init(String uuid, int gid, String flowId, String appId, String bizId,
                            String accessKey, String accessKeySecret, OnForceQuitListener listener) {
        CloudReporter.uuid = uuid;
        CloudReporter.gid = gid;
        CloudReporter.flowId = flowId;
        CloudReporter.appId = appId;
        CloudReporter.bizId = bizId;
        CloudReporter.accessKey = accessKey;
        CloudReporter.accessKeySecret = accessKeySecret;
        forceQuitListener = listener;
        ContractFacade.reportInitialized = true;
    }
}
