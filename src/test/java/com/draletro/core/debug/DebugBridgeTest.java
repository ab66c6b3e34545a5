/*
 * Robolectric tests for DebugBridge's two entry points: getValue reads live state by key, and
 * applyOption writes or acts on state and returns whether it took the option. Each key is the
 * prefix P followed by a code. The fields below are the same singletons that DebugBridge reads, so
 * each test writes state directly and checks it through the bridge, or the other way round. The
 * tests also fix which argument types each option accepts and which options return false even
 * after acting.
 */
package com.draletro.core.debug;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.draletro.adapter.contract.ContractFacade;
import com.draletro.adapter.xrtc.net_checker.NetChecker;
import com.draletro.core.common.CommonFlags;
import com.draletro.core.datacenter.CoreDataCenter;
import com.draletro.core.datacenter.DataCenterManager;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.play.api.OnForceQuitListener;
import com.draletro.play.binding.monitor.MonitorHolder;
import com.draletro.play.binding.video.VideoBinding;
import com.draletro.play.config.PlayConfig;
import com.draletro.player.PlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DebugBridgeTest {
    /**
     * The prefix every key carries, used as it stands.
     */
    private static final String P = "8DF20A61-298E-4696-A1ED-22C51E47CDCF";
    private final DataCenterManager dc = DataCenterManager.getInstance();
    private final DataCenterManager.StreamStats stats = dc.getStreamStats();
    private final CoreDataCenter core = dc.getCoreData();

    /**
     * Always passes null as the fifth argument.
     */
    private static boolean apply(String key, Object first, Object second, Object third) {
        return DebugBridge.applyOption(P + key, first, second, third, null);
    }

    // getValue

    @Test
    public void getValueReadsEveryKeyLive() {
        // Gives every key one source value, then checks each key against its expected value.
        stats.rtt = 31;
        core.setServer("10.0.0.2", 8443);
        VideoBinding.getInstance().maxSendRate = 9000;
        dc.getGameConfig().frameRate = 60;
        stats.resolutionWidth = 1920;
        stats.resolutionHeight = 1080;
        stats.frameEndToEndTime = 42;
        stats.windowMs = 1000;
        stats.receivedBytes = 1_000_000;
        stats.speed = 7000;
        stats.remoteMaxSendRate = 12000;
        dc.getUserConfig().inputSendSuccess = true;
        core.errorMessage = "超时";
        core.h265Enabled = true;
        dc.getUserConfig().uuid = "u-1";
        core.startType = 2;
        core.gameId = 77;
        core.vmId = "vm-9";
        dc.getUserConfig().logLevel = 3;
        core.userId = "p-5";
        CommonFlags.pcRatioModuleOpen = true;
        ContractFacade.reportInitialized = true;
        dc.getDebugConfig().recorderEnabled = true;
        // Key and expected value in pairs. 1007 joins width and height with an x, and 1009 is
        // 1,000,000 bytes × 8 / 1000 ms = 8000, returned as a long.
        Object[] expected = {"1001", 31, "1002", "10.0.0.2", "1003", 8443, "1004", 9000, "1006", 60,
                "1007", "1920x1080", "1008", 42, "1009", 8000L, "1010", 7000, "1011", 12000, "1014", true,
                "1020", "超时", "1030", true, "1050", "u-1", "1051", 2, "1052", 77, "1053", "vm-9",
                "1054", 3, "1055", "p-5", "2010", true, "2018", true, "2021", true};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals((String) expected[i], expected[i + 1], DebugBridge.getValue(P + expected[i]));
        }
        // Changing rtt after the first read shows that getValue reads live state rather than a
        // copy taken earlier.
        stats.rtt = 32;
        assertEquals(32, DebugBridge.getValue(P + "1001"));
        // An unknown key gives null.
        assertNull(DebugBridge.getValue(P + "9999"));
    }

    @Test
    public void getValueStatsIsNewMapWithKbpsOnBitrateAndSpeedOnly() {
        MonitorHolder.getInstance().getMonitor().lsDelay = 12;
        MonitorHolder.getInstance().getMonitor().renderFps = 59.9f;
        stats.rtt = 40;
        stats.windowMs = 1000;
        stats.receivedBytes = 500_000;
        stats.speed = 3000;
        stats.renderedFrames = 60;
        stats.receivedFrames = 58;
        stats.packetsReceived = 98;
        stats.packetsLost = 2;
        core.setServer("10.0.0.4", 9000);
        // 1025 builds a map of string values drawn from the monitor, the stats and the server
        // address.
        Map<?, ?> map = (Map<?, ?>) DebugBridge.getValue(P + "1025");
        // 500,000 bytes × 8 / 1000 ms = 4000, followed by kbps.
        assertEquals("4000kbps", map.get("bitrate"));
        assertEquals("3000kbps", map.get("speed"));
        // 59.9 is cut to 59, not rounded up.
        assertEquals("59", map.get("renderFps"));
        assertEquals("12", map.get("lsDelay"));
        // 28 agrees with rtt 40 less lsDelay 12.
        assertEquals("28", map.get("webRtcRTT"));
        assertEquals("60", map.get("FPS"));
        assertEquals("58", map.get("receiveFPS"));
        // 2 lost out of 98 + 2 = 100 packets gives 2.0.
        assertEquals("2.0", map.get("Loss"));
        assertEquals("9000", map.get("port"));
        // Only bitrate and speed may end in kbps; every other value must not.
        for (Map.Entry<?, ?> e : map.entrySet()) {
            boolean unit = e.getKey().equals("bitrate") || e.getKey().equals("speed");
            assertEquals(e.getKey().toString(), unit, String.valueOf(e.getValue()).endsWith("kbps"));
        }
        // Each call builds a new map.
        assertNotSame(map, DebugBridge.getValue(P + "1025"));
    }

    // applyOption

    @Test
    public void unionUrlIsSetOnlyWhenNonEmpty() {
        // A non-empty string is taken; an empty string or null returns false and keeps the earlier
        // URL.
        assertTrue(apply("DBEUG_SET_UNION_URL", "http://union", null, null));
        assertFalse(apply("DBEUG_SET_UNION_URL", "", null, null));
        assertFalse(apply("DBEUG_SET_UNION_URL", null, null, null));
        assertEquals("http://union", PlayConfig.getInstance().unionUrl);
    }

    @Test
    public void developTimeTakesIntegerOnly() {
        // An Integer is widened into the long developTime; a Long argument throws
        // ClassCastException instead of returning false.
        assertTrue(apply("2001", 15, null, null));
        assertEquals(15L, core.developTime);
        assertThrows(ClassCastException.class, () -> apply("2001", 16L, null, null));
    }

    @Test
    public void definitionCodesMap() {
        // Takes an int code and stores a definition index: 1001 gives 0, 1000 gives 1, 720 gives
        // 2.
        assertTrue(apply("2003", 1001, null, null));
        assertEquals(0, dc.getUserConfig().definition);
        apply("2003", 1000, null, null);
        assertEquals(1, dc.getUserConfig().definition);
        apply("2003", 720, null, null);
        assertEquals(2, dc.getUserConfig().definition);
    }

    @Test
    public void propertyForwardsOnlyItsKey() {
        // Only one fixed key is forwarded into properties; any other key, or a null key, returns
        // false and adds nothing.
        assertFalse(apply("2004", "other", "v", null));
        assertFalse(apply("2004", null, "v", null));
        assertFalse(PlayConfig.getInstance().properties.containsKey("other"));
        assertTrue(apply("2004", "d0a7b54dc45968d3e76e853106ad", "v", null));
        assertEquals("v", PlayConfig.getInstance().properties.get("d0a7b54dc45968d3e76e853106ad"));
    }

    @Test
    public void speedMtpIsWrittenToAllThree() {
        // Returns false, yet writes the value to all three speedMtp flags, for true and for false
        // alike.
        assertFalse(apply("2009", true, null, null));
        assertTrue(dc.getDebugConfig().speedMtp && dc.getUserConfig().speedMtp && core.speedMtp);
        apply("2009", false, null, null);
        assertFalse(dc.getDebugConfig().speedMtp || dc.getUserConfig().speedMtp || core.speedMtp);
    }

    @Test
    public void inputFlagRefreshesWhilePlayingElseIsStored() {
        // Measured against a baseline, since the player singleton may already have refreshed.
        int refreshes = PlayerManager.getInstance().refreshes;
        GameFlowManager.getInstance().playing = true;
        // While playing, the value is not read, which is why a string can be passed, and exactly
        // one refresh runs instead.
        apply("2019", "not read", null, null);
        assertEquals(refreshes + 1, PlayerManager.getInstance().refreshes);
        GameFlowManager.getInstance().playing = false;
        // When not playing, the boolean is stored in inputSendSuccess and no refresh runs.
        apply("2019", false, null, null);
        assertFalse(dc.getUserConfig().inputSendSuccess);
        assertEquals(refreshes + 1, PlayerManager.getInstance().refreshes);
    }

    @Test
    public void reporterStartsWithBundleValuesAndDefaults() {
        Bundle bundle = new Bundle();
        bundle.putInt("gid", 5);
        bundle.putString("appId", "app");
        // 2024 starts the reporter from the Bundle: an absent uuid stays null, an absent
        // accessKeySecret becomes empty, and no force-quit listener is set yet.
        apply("2024", bundle, null, null);
        assertNull(CloudReporter.uuid);
        assertEquals(5, CloudReporter.gid);
        assertEquals("app", CloudReporter.appId);
        assertEquals("", CloudReporter.accessKeySecret);
        assertNull(CloudReporter.forceQuitListener);
        OnForceQuitListener listener = reason -> { };
        // A listener set on the bridge reaches the reporter on the next start through 2026,
        // together with the Bundle's new uuid.
        DebugBridge.setForceQuitListener(listener);
        bundle.putString("uuid", "u-2");
        apply("2026", bundle, null, null);
        assertEquals("u-2", CloudReporter.uuid);
        assertSame(listener, CloudReporter.forceQuitListener);
    }

    @Test
    public void serverIsReplacedOnlyByValidConfig() {
        core.setServer("10.0.0.5", 7000);
        // A port that is not a number leaves the server as it was; a numeric one replaces both the
        // ip and the port.
        apply("2025", "wss", "10.0.0.6", "port");
        assertEquals("10.0.0.5", core.getIp());
        apply("2025", "wss", "10.0.0.6", "7100");
        assertEquals("10.0.0.6", core.getIp());
        assertEquals(7100, core.getPort());
    }

    @Test
    public void netCheckProbesSignalPortThenSetsDebugHook() {
        core.setServer("10.0.0.7", 443);
        // The signal port differs from the server port, so the checker's 8081 shows which of the
        // two is probed.
        core.signalPort = 8081;
        dc.getDebugConfig().debugHook = false;
        // 7001 ignores its values: it runs a net check against the server ip and the signal port,
        // then turns debugHook on.
        apply("7001", null, null, null);
        NetChecker checker = NetChecker.lastChecked;
        assertEquals("signal wss", checker.name);
        assertEquals(AppReportCode.CODE_SIGNAL_WSS_NET_CHECK, checker.code);
        assertEquals("10.0.0.7", checker.ip);
        assertEquals(8081, checker.port);
        assertTrue(dc.getDebugConfig().debugHook);
    }

    @Test
    public void unknownKeyReturnsFalseAndChangesNothing() {
        dc.getDebugConfig().debugHook = false;
        PlayConfig.getInstance().unionUrl = "http://kept";
        // Even with all three values set, an unknown key returns false and touches neither
        // debugHook nor unionUrl.
        assertFalse(apply("9999", "http://other", 1, true));
        assertFalse(dc.getDebugConfig().debugHook);
        assertEquals("http://kept", PlayConfig.getInstance().unionUrl);
    }
}
