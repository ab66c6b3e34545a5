// Stand-in for the streaming SDK's monitor snapshot: one sample of the play monitor.
package com.draletro.play.binding.monitor;

public class MonitorSnapshot {
    public final int lsDelay;
    public final float renderFps;

    public MonitorSnapshot(int lsDelay, float renderFps) {
        this.lsDelay = lsDelay;
        this.renderFps = renderFps;
    }
}
