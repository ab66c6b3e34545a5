// Stand-in for the streaming SDK's extended status listener.
package com.draletro.play.api;

public interface OnPlayStatusExListener {
    void onStatusEx(int status, int reportCode, String params);
}
