// Stand-in for the streaming SDK's adapter facade: stream/render types, report and keyboard state.
package com.draletro.adapter.contract;

public class ContractFacade {
    public static String streamType, renderType;
    public static boolean reportInitialized, showKeyboard, keyboardFullLayout, keyboardFirst;

    public static String getStreamType() {
        return streamType;
    }

    public static String getRenderType() {
        return renderType;
    }

    public static boolean isReportInitialized() {
        return reportInitialized;
    }

    public static void setShowKeyboard(boolean show) {
        showKeyboard = show;
    }

    public static void setKeyboardFullLayout(boolean full) {
        keyboardFullLayout = full;
    }

    public static void setKeyboardFirst(boolean first) {
        keyboardFirst = first;
    }
}
