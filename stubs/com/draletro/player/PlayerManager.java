// Stand-in for the streaming SDK's player manager: refreshes and the control channel.
package com.draletro.player;

public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private final ControlStreamer controlStreamer = new ControlStreamer();
    public int refreshes;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        refreshes++;
    }

    public ControlStreamer getControlStreamer() {
        return controlStreamer;
    }

    public static class ControlStreamer {
        public byte[] lastCommand;
        public int sent;

        public void send(byte[] command) {
            lastCommand = command;
            sent++;
        }
    }
}
