// Stand-in for the streaming SDK's error listener.
package com.draletro.play.api;

public interface OnPlayErrorListener {
    void onError(int errorCode, int reportCode, String errorMessage);
}
