// Stand-in for the streaming SDK's video binding: the video sender's rate and switch.
package com.draletro.play.binding.video;

public class VideoBinding {
    private static final VideoBinding INSTANCE = new VideoBinding();
    public int maxSendRate;
    public boolean enabled;

    public static VideoBinding getInstance() {
        return INSTANCE;
    }

    public int getMaxSendRate() {
        return maxSendRate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
