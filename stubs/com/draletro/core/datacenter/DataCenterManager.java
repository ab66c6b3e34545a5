// Stand-in for the streaming SDK's data center: the live stats and configs of a play session.
package com.draletro.core.datacenter;

import java.util.HashSet;

public class DataCenterManager {
    private static final DataCenterManager INSTANCE = new DataCenterManager();
    private final StreamStats streamStats = new StreamStats();
    private final CoreDataCenter coreData = new CoreDataCenter();
    private final GameConfig gameConfig = new GameConfig();
    private final UserConfig userConfig = new UserConfig();
    private final DebugConfig debugConfig = new DebugConfig();
    private final VersionInfo versionInfo = new VersionInfo();

    public static DataCenterManager getInstance() {
        return INSTANCE;
    }

    public StreamStats getStreamStats() {
        return streamStats;
    }

    public CoreDataCenter getCoreData() {
        return coreData;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /** Counters of the current sampling window; rates are worked out from them. */
    public static class StreamStats {
        public int rtt, resolutionWidth, resolutionHeight, frameWidth, frameHeight, targetFps;
        public int frameEndToEndTime, speed, remoteMaxSendRate;
        public int windowMs = 1000, renderedFrames, receivedFrames, packetsReceived, packetsLost;
        public long receivedBytes;
        private long maxReceiveRate;

        /** The round trip of the transport alone: the measured rtt less the server's delay. */
        public int getWebRtcRtt(int lsDelay) {
            return Math.max(0, rtt - lsDelay);
        }

        public int getFps() {
            return windowMs > 0 ? renderedFrames * 1000 / windowMs : 0;
        }

        public int getReceiveFps() {
            return windowMs > 0 ? receivedFrames * 1000 / windowMs : 0;
        }

        /** kbps: bits per millisecond. */
        public long getBitrate() {
            long rate = windowMs > 0 ? receivedBytes * 8 / windowMs : 0;
            maxReceiveRate = Math.max(maxReceiveRate, rate);
            return rate;
        }

        /** Lost packets in percent of all sent. */
        public float getLoss() {
            int total = packetsReceived + packetsLost;
            return total > 0 ? packetsLost * 100f / total : 0f;
        }

        /** The highest receive rate seen so far, in kbps. */
        public long getLocalMaxReceiveRate() {
            return Math.max(maxReceiveRate, getBitrate());
        }
    }

    public static class GameConfig {
        public int frameRate;
    }

    public static class UserConfig {
        public String uuid;
        public int logLevel, definition;
        public boolean inputSendSuccess, developFlag, speedMtp;
        public String launchAppId;

        public void setDefinition(int definition) {
            this.definition = definition;
        }

        public void setSpeedMtp(boolean speedMtp) {
            this.speedMtp = speedMtp;
        }

        public void setLaunchAppId(String launchAppId) {
            this.launchAppId = launchAppId;
        }
    }

    public static class DebugConfig {
        public int webrtcStreamId, localFrameRate, developMode, recorderGameId, logLevel;
        public int chargeType, chargeTime, chargeStartTime;
        public boolean speedMtp, recorderEnabled, recorderOption, debugHook, controllerEnabled;
        public boolean controllerListenSuccess, rumbleSupported, accelerometerSupported;
        public boolean showShootingButton, stopShootingButton;
        public HashSet<?> chargeKeys;

        public void setDevelopMode(int developMode) {
            this.developMode = developMode;
        }

        public void setRecorderGameId(int recorderGameId) {
            this.recorderGameId = recorderGameId;
        }

        public void setDebugHook(boolean debugHook) {
            this.debugHook = debugHook;
        }

        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        public void setShowShootingButton(boolean show) {
            showShootingButton = show;
        }

        public void setStopShootingButton(boolean stop) {
            stopShootingButton = stop;
        }

        public void setChargeKeys(HashSet<?> chargeKeys) {
            this.chargeKeys = chargeKeys;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public void setChargeTime(int chargeTime) {
            this.chargeTime = chargeTime;
        }

        public void setChargeStartTime(int chargeStartTime) {
            this.chargeStartTime = chargeStartTime;
        }
    }

    public static class VersionInfo {
        public String sdkVersion;
        public int lsVersion;
    }
}
