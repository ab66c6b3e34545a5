// Stand-in for the streaming SDK's session recorder options.
package com.draletro.core.record;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    public boolean mtpMode, kcp;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void setMtpMode(boolean mtpMode) {
        this.mtpMode = mtpMode;
    }

    public void setKcp(boolean kcp) {
        this.kcp = kcp;
    }
}
