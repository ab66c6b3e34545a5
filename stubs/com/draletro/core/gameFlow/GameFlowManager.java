// Stand-in for the streaming SDK's game flow: whether a game is being played.
package com.draletro.core.gameFlow;

public class GameFlowManager {
    private static final GameFlowManager INSTANCE = new GameFlowManager();
    public boolean playing;

    public static GameFlowManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }
}
