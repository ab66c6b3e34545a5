// Stand-in for the streaming SDK's app report codes.
package com.draletro.core.datareport.appreport;

public class AppReportCode {
    public static final int CODE_SIGNAL_WSS_NET_CHECK = 20031;
}
