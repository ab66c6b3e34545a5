// Stand-in for the streaming SDK's listener told when the server forces the player out.
package com.draletro.play.api;

public interface OnForceQuitListener {
    void onForceQuit(String reason);
}
