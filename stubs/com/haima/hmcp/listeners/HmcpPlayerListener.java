// Stand-in for the second cloud SDK: what the player reports to its screen.
package com.haima.hmcp.listeners;

import com.haima.hmcp.enums.CloudPlayerKeyboardStatus;
import com.haima.hmcp.enums.ErrorType;
import com.haima.hmcp.enums.NetWorkState;

public interface HmcpPlayerListener {
    void HmcpPlayerStatusCallback(String json);

    void onSceneChanged(String json);

    void onSuccess();

    void onError(ErrorType errorType, String msg);

    void onNetworkChanged(NetWorkState state);

    void onPlayerError(String code, String msg);

    void onPermissionNotGranted(String permission);

    void onMessage(String msg);

    void onInterceptIntent(String intent);

    void onPlayStatus(int status, long value, String data);

    void onInputDevice(int device, int operationType);

    void onInputMessage(String msg);

    void onCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus status);

    void onExitQueue();

    void onCloudDeviceStatus(String status);

    void onMiscResponse(String response);
}
