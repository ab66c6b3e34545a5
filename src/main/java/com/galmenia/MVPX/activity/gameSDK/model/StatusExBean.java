/*
 * Plain integer holder for two figures, rtt and delay, with no logic.
 */
package com.galmenia.MVPX.activity.gameSDK.model;

/**
 * Network figures that the SDK's status 5000 carries as JSON params.
 */
public class StatusExBean {
    public int rtt;
    public int delay;
}
