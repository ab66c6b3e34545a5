// Stand-in for the second cloud SDK: the answer to HmcpManager.init.
package com.haima.hmcp.listeners;

public interface OnInitCallBackListener {
    void success();

    void fail(String msg);
}
