// Stand-in for the streaming SDK's core session data: server, ids and flags of the current play.
package com.draletro.core.datacenter;

public class CoreDataCenter {
    public String ip, flowId, errorMessage, vmId, userId, developApi;
    public int port, signalPort, gameId, startType;
    public long developTime;
    public boolean h265Enabled, speedMtp;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getSignalPort() {
        return signalPort;
    }

    public String getFlowId() {
        return flowId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setServer(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setDevelopTime(long developTime) {
        this.developTime = developTime;
    }

    public void setDevelopApi(String developApi) {
        this.developApi = developApi;
    }

    public void setSpeedMtp(boolean speedMtp) {
        this.speedMtp = speedMtp;
    }
}
