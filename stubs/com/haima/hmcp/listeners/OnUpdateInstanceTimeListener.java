// Stand-in for the second cloud SDK: the answer to HmcpVideoView.updateInstanceTime.
package com.haima.hmcp.listeners;

public interface OnUpdateInstanceTimeListener {
    void onUpdateInstanceTimeResult(boolean success, String result);
}
