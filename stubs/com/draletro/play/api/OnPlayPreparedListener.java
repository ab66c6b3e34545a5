// Stand-in for the streaming SDK's prepared listener.
package com.draletro.play.api;

public interface OnPlayPreparedListener {
    void onPrepared();
}
