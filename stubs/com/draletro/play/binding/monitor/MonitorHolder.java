// Stand-in for the streaming SDK's play monitor holder: the live delay and render rate.
package com.draletro.play.binding.monitor;

public class MonitorHolder {
    private static final MonitorHolder INSTANCE = new MonitorHolder();
    private final Monitor monitor = new Monitor();

    public static MonitorHolder getInstance() {
        return INSTANCE;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public static class Monitor {
        public int lsDelay;
        public float renderFps;

        /** A copy of the current values, so they stay together after the monitor moves on. */
        public MonitorSnapshot getSnapshot() {
            return new MonitorSnapshot(lsDelay, renderFps);
        }
    }
}
