// Stand-in for the streaming SDK's status listener.
package com.draletro.play.api;

public interface OnPlayStatusListener {
    void onStatus(int statusCode, int param1, int param2, int reportCode, String params);
}
