/*
 * Gives callers access to runtime state through string keys. getValue maps each known key to one
 * live reading from the data center singletons, the video binding, CommonFlags or ContractFacade.
 * getStats gathers many of those readings into one map of text. applyOption maps each key to a
 * setter or action, taking up to four untyped arguments that each case casts to the type it needs.
 * Nothing is cached: each call reads or writes the singletons' current state. The only field is
 * the force-quit listener, which must be stored through setForceQuitListener before the option
 * that passes it to CloudReporter runs.
 */
package com.draletro.core.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.draletro.adapter.contract.ContractFacade;
import com.draletro.adapter.xrtc.net_checker.NetChecker;
import com.draletro.core.CoreManager;
import com.draletro.core.common.CommonFlags;
import com.draletro.core.controlstreamer.ControlStreamerUtil;
import com.draletro.core.datacenter.CoreDataCenter;
import com.draletro.core.datacenter.DataCenterManager;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.gameFlow.GameFlowManager;
import com.draletro.core.record.RecordManager;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.OnForceQuitListener;
import com.draletro.play.binding.monitor.MonitorHolder;
import com.draletro.play.binding.monitor.MonitorSnapshot;
import com.draletro.play.binding.video.VideoBinding;
import com.draletro.play.binding.video.VideoStream;
import com.draletro.play.config.PlayConfig;
import com.draletro.player.PlayerManager;

import java.util.HashMap;
import java.util.HashSet;

/**
 * All members are static, so callers use the class without creating an instance.
 */
public class DebugBridge {

    /**
     * Finds the key with a string switch and returns the matching value boxed as Object, or null
     * when no case matches; callers must cast to the type they expect. For example, the 1007
     * suffix yields a String such as 1920x1080, while 1025 yields a HashMap of strings. A null key
     * throws NullPointerException, because switching on a String calls its hashCode.
     */
    public static Object getValue(String key) {
        switch (key) {
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1001":
                // Each case reads whatever the data center holds at the moment of the call;
                // nothing is stored in this class.
                return DataCenterManager.getInstance().getStreamStats().rtt;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1002":
                return DataCenterManager.getInstance().getCoreData().getIp();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1003":
                return DataCenterManager.getInstance().getCoreData().getPort();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1004":
                return VideoBinding.getInstance().getMaxSendRate();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1006":
                return DataCenterManager.getInstance().getGameConfig().frameRate;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1007":
                // Concatenation joins the two numbers into one String, so this key returns text
                // rather than a number like the cases around it.
                return DataCenterManager.getInstance().getStreamStats().resolutionWidth + "x" + DataCenterManager.getInstance().getStreamStats().resolutionHeight;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1008":
                return DataCenterManager.getInstance().getStreamStats().frameEndToEndTime;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1009":
                return DataCenterManager.getInstance().getStreamStats().getLocalMaxReceiveRate();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1010":
                return DataCenterManager.getInstance().getStreamStats().speed;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1011":
                return DataCenterManager.getInstance().getStreamStats().remoteMaxSendRate;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1014":
                return DataCenterManager.getInstance().getUserConfig().inputSendSuccess;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1020":
                return DataCenterManager.getInstance().getCoreData().errorMessage;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1025":
                // Returns the whole map from getStats rather than a single value.
                return getStats();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1030":
                return DataCenterManager.getInstance().getCoreData().h265Enabled;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1050":
                return DataCenterManager.getInstance().getUserConfig().uuid;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1051":
                return DataCenterManager.getInstance().getCoreData().startType;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1052":
                return DataCenterManager.getInstance().getCoreData().getGameId();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1053":
                return DataCenterManager.getInstance().getCoreData().vmId;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1054":
                return DataCenterManager.getInstance().getUserConfig().logLevel;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF1055":
                return DataCenterManager.getInstance().getCoreData().userId;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2010":
                return CommonFlags.pcRatioModuleOpen;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2018":
                return ContractFacade.isReportInitialized();
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2021":
                return DataCenterManager.getInstance().getDebugConfig().recorderEnabled;
        }
        // Reached for any key without a case, including an empty string.
        return null;
    }

    /**
     * Builds a fresh map of display labels to text, drawing on the monitor snapshot, stream stats,
     * core data, version info, user config and ContractFacade.
     */
    private static HashMap<String, String> getStats() {
        HashMap<String, String> datas = new HashMap<>();
        // The snapshot is taken once and reused, so lsDelay and the WebRTC RTT derived from it
        // come from the same reading.
        MonitorSnapshot monitorSnapshot = MonitorHolder.getInstance().getMonitor().getSnapshot();
        // Prefixing an empty string turns numbers into text; a null object becomes the text null
        // rather than a null entry.
        datas.put("lsDelay", "" + monitorSnapshot.lsDelay);
        datas.put("webRtcRTT", "" + DataCenterManager.getInstance().getStreamStats().getWebRtcRtt(monitorSnapshot.lsDelay));
        datas.put("screen_resolution", DataCenterManager.getInstance().getStreamStats().resolutionWidth + "x" + DataCenterManager.getInstance().getStreamStats().resolutionHeight);
        datas.put("FPS", "" + DataCenterManager.getInstance().getStreamStats().getFps());
        datas.put("receiveFPS", "" + DataCenterManager.getInstance().getStreamStats().getReceiveFps());
        // A unit suffix is appended to the text, so a bitrate of 2500 is stored as 2500kbps and
        // must be stripped before parsing.
        datas.put("bitrate", DataCenterManager.getInstance().getStreamStats().getBitrate() + "kbps");
        // The codec label follows the h265Enabled flag: true gives H.265 and false gives H.264.
        datas.put("AVC", DataCenterManager.getInstance().getCoreData().h265Enabled ? "H.265" : "H.264");
        datas.put("Loss", "" + DataCenterManager.getInstance().getStreamStats().getLoss());
        datas.put("speed", DataCenterManager.getInstance().getStreamStats().speed + "kbps");
        datas.put("port", "" + DataCenterManager.getInstance().getCoreData().getPort());
        // IP, sdkVersion, flowid, uuid, steam_type and renderType are put without the empty-string
        // prefix, so these entries hold null whenever their source returns null.
        datas.put("IP", DataCenterManager.getInstance().getCoreData().getIp());
        datas.put("sdkVersion", DataCenterManager.getInstance().getVersionInfo().sdkVersion);
        datas.put("lsVersion", "" + DataCenterManager.getInstance().getVersionInfo().lsVersion);
        datas.put("flowid", DataCenterManager.getInstance().getCoreData().getFlowId());
        datas.put("vmid", "" + DataCenterManager.getInstance().getCoreData().vmId);
        datas.put("uuid", DataCenterManager.getInstance().getUserConfig().uuid);
        datas.put("game_id", "" + DataCenterManager.getInstance().getCoreData().getGameId());
        datas.put("steam_type", ContractFacade.getStreamType());
        datas.put("frameHeight", "" + DataCenterManager.getInstance().getStreamStats().frameHeight);
        datas.put("frameWidth", "" + DataCenterManager.getInstance().getStreamStats().frameWidth);
        datas.put("renderType", ContractFacade.getRenderType());
        // The cast to int drops any fractional part, so a render rate of 59.8 is shown as 59.
        datas.put("renderFps", "" + (int) monitorSnapshot.renderFps);
        datas.put("targetFps", "" + DataCenterManager.getInstance().getStreamStats().targetFps);
        // A new map is built on every call, so a caller may keep or change it without affecting
        // later results.
        return datas;
    }

    /**
     * Held statically for the whole process and read only when the 2026 option runs, so a listener
     * set after that call does not reach CloudReporter.
     */
    private static OnForceQuitListener forceQuitListener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public static void setForceQuitListener(OnForceQuitListener listener) {
        forceQuitListener = listener;
    }

    /**
     * Dispatches the key to one setter or action, casting first to fourth as that case needs and
     * ignoring unused arguments. An argument of the wrong type throws ClassCastException. A null
     * where a Boolean or Integer is unboxed throws NullPointerException. The result is true only
     * in cases that set it, so cases that never set it return false even after applying their
     * change.
     */
    public static boolean applyOption(String key, Object first, Object second, Object third, Object fourth) {
        boolean result = false;

        switch (key) {
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCFDBEUG_SET_UNION_URL":
                String unionUrl = (String) first;
                // TextUtils.isEmpty treats null and an empty string alike, so neither changes the
                // URL, and the call returns false.
                if (!TextUtils.isEmpty(unionUrl)) {
                    PlayConfig.getInstance().setUnionUrl(unionUrl);
                    result = true;
                }
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2001":
                // first is unboxed as an Integer, so a null argument throws here instead of
                // storing a value.
                DataCenterManager.getInstance().getCoreData().setDevelopTime(((Integer) first).intValue());
                result = true;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2002":
                DataCenterManager.getInstance().getDebugConfig().webrtcStreamId = (Integer) first;
                result = true;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2003":
                // Maps the caller's code to a definition level: 1001 gives 0, 1000 gives 1, and
                // any other value, such as 720, gives 2. The result is true in all three branches.
                Integer def = (Integer) first;
                if (def.intValue() == 1001) {
                    DataCenterManager.getInstance().getUserConfig().setDefinition(0);
                } else if (def.intValue() == 1000) {
                    DataCenterManager.getInstance().getUserConfig().setDefinition(1);
                } else {
                    DataCenterManager.getInstance().getUserConfig().setDefinition(2);
                }
                result = true;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2004":
                String propertyKey = (String) first;
                String propertyValue = (String) second;
                // Only this one property key is accepted; any other key, or null, leaves
                // PlayConfig unchanged and returns false. The value is passed through unchecked
                // and may be null.
                if (propertyKey != null && propertyKey.equals("d0a7b54dc45968d3e76e853106ad")) {
                    PlayConfig.getInstance().setProperty(propertyKey, propertyValue);
                    result = true;
                }
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2005":
                VideoBinding.getInstance().setEnabled((Boolean) first);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2006":
                // Reloads the stream from the four arguments in order: a string, an int, the play
                // view and the hosting Activity. second must be a non-null Integer.
                CoreManager.getInstance().reloadStream((String) first, ((Integer) second).intValue(), (LightPlayView) third, (Activity) fourth);
                result = true;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2007":
                // Does nothing except report true.
                result = true;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2009":
                // One flag is written to three places, the debug config, the user config and the
                // core data, so all three hold the same value. The 5001 option writes only the
                // debug config copy.
                boolean speedMtp = (Boolean) first;
                DataCenterManager.getInstance().getDebugConfig().speedMtp = speedMtp;
                DataCenterManager.getInstance().getUserConfig().setSpeedMtp(speedMtp);
                DataCenterManager.getInstance().getCoreData().setSpeedMtp(speedMtp);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2010":
                // getValue reads the same flag under the 2010 suffix, so a value set here is seen
                // there at once.
                CommonFlags.pcRatioModuleOpen = (Boolean) first;
                result = true;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2011":
                CommonFlags.videoViewScalingMode = (Boolean) first;
                result = true;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2012":
                // Direct field assignment from a cast Integer; the field receives whatever the
                // caller passed, including null if the field is a boxed type.
                DataCenterManager.getInstance().getDebugConfig().localFrameRate = (Integer) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2013":
                DataCenterManager.getInstance().getCoreData().setDevelopApi((String) first);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2014":
                DataCenterManager.getInstance().getUserConfig().setLaunchAppId((String) first);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2016":
                ContractFacade.setShowKeyboard(((Boolean) first).booleanValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2017":
                ContractFacade.setKeyboardFullLayout(((Boolean) first).booleanValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2018":
                ContractFacade.setKeyboardFirst(((Boolean) first).booleanValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2019":
                // While a game is playing, first is ignored and the player is refreshed. Otherwise
                // first is stored as the input-send flag, which getValue reads under the 1014
                // suffix.
                if (GameFlowManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().refresh();
                } else {
                    DataCenterManager.getInstance().getUserConfig().inputSendSuccess = (Boolean) first;
                }
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2020":
                DataCenterManager.getInstance().getDebugConfig().setDevelopMode(((Integer) first).intValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2021":
                DataCenterManager.getInstance().getDebugConfig().recorderEnabled = (Boolean) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2022":
                DataCenterManager.getInstance().getDebugConfig().setRecorderGameId(((Integer) first).intValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2023":
                DataCenterManager.getInstance().getDebugConfig().recorderOption = (Boolean) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2024":
                // The bundle must not be null. Missing entries fall back to 0 or the empty string,
                // except uuid, which has no default and may be null.
                Bundle reportBundle = (Bundle) first;
                CloudReporter.init(reportBundle.getString("uuid"),
                        reportBundle.getInt("gid", 0),
                        reportBundle.getString("flowId", ""),
                        reportBundle.getString("appId", ""),
                        reportBundle.getString("bizId", ""),
                        reportBundle.getString("accessKey", ""),
                        reportBundle.getString("accessKeySecret", ""));
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2025":
                // The three strings are loaded first. The server address changes only when the
                // loaded config reports itself valid; otherwise the previous server stays.
                UnionConfig.load((String) first, (String) second, (String) third);
                if (UnionConfig.isValid()) {
                    DataCenterManager.getInstance().getCoreData().setServer(UnionConfig.host, UnionConfig.port);
                }
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2026":
                Bundle forceQuitBundle = (Bundle) first;
                // Same initialisation as the 2024 option, plus the listener last stored by
                // setForceQuitListener, which may still be null.
                CloudReporter.init(forceQuitBundle.getString("uuid"),
                        forceQuitBundle.getInt("gid", 0),
                        forceQuitBundle.getString("flowId", ""),
                        forceQuitBundle.getString("appId", ""),
                        forceQuitBundle.getString("bizId", ""),
                        forceQuitBundle.getString("accessKey", ""),
                        forceQuitBundle.getString("accessKeySecret", ""),
                        forceQuitListener);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF7001":
                // Builds a named network checker tagged with the signal WSS report code and runs
                // it against the core data's IP and signal port.
                NetChecker checker = NetChecker.Companion.builder().name("signal wss").
                        code(AppReportCode.CODE_SIGNAL_WSS_NET_CHECK).build();
                CoreDataCenter coreDataCenter = DataCenterManager.getInstance().getCoreData();
                // These null checks skip only the network check; control still reaches the debug
                // hook case below.
                if (coreDataCenter != null && checker != null) {
                    checker.check(coreDataCenter.getIp(), coreDataCenter.getSignalPort());
                }
                // falls through: the net check also enables the debug hook
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2027":
                DataCenterManager.getInstance().getDebugConfig().setDebugHook(true);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2028":
                // The level is unboxed from an Integer, so a null argument throws before the debug
                // config is touched.
                DataCenterManager.getInstance().getDebugConfig().setLogLevel(((Integer) first).intValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF2030":
                DataCenterManager.getInstance().getUserConfig().developFlag = (Boolean) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3000":
                DataCenterManager.getInstance().getDebugConfig().controllerEnabled = (Boolean) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3002":
                DataCenterManager.getInstance().getDebugConfig().controllerListenSuccess = (Boolean) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3010":
                DataCenterManager.getInstance().getDebugConfig().rumbleSupported = (Boolean) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3013":
                DataCenterManager.getInstance().getDebugConfig().accelerometerSupported = (Boolean) first;
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3016":
                DataCenterManager.getInstance().getDebugConfig().setShowShootingButton(((Boolean) first).booleanValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3017":
                DataCenterManager.getInstance().getDebugConfig().setStopShootingButton(((Boolean) first).booleanValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3018":
                // The raw HashSet is passed on as given, and its element type is not checked here.
                DataCenterManager.getInstance().getDebugConfig().setChargeKeys((HashSet) first);
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3019":
                DataCenterManager.getInstance().getDebugConfig().setChargeType(((Integer) first).intValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3020":
                DataCenterManager.getInstance().getDebugConfig().setChargeTime(((Integer) first).intValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF3021":
                DataCenterManager.getInstance().getDebugConfig().setChargeStartTime(((Integer) first).intValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF5001":
                // After the flag is updated, a control command built from the current video stream
                // type is sent through the player's control streamer.
                DataCenterManager.getInstance().getDebugConfig().speedMtp = (Boolean) first;
                PlayerManager.getInstance().getControlStreamer().send(ControlStreamerUtil.buildCommand(VideoStream.getCurrentType()));
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF6001":
                // The 6001 and 6002 options unbox the Boolean and pass it straight to the record
                // manager; both return false.
                RecordManager.getInstance().setMtpMode(((Boolean) first).booleanValue());
                break;
            case "8DF20A61-298E-4696-A1ED-22C51E47CDCF6002":
                RecordManager.getInstance().setKcp(((Boolean) first).booleanValue());
                break;

            // Unknown keys change nothing and return false.
            default:
                break;
        }

        return result;
    }
}
