// Stand-in for the streaming SDK's union server config: the host and port to connect to.
package com.draletro.core.debug;

import android.text.TextUtils;

public class UnionConfig {
    public static String scheme, host;
    public static int port;

    /** Keeps the host and parses the port; a port that is not a number becomes -1. */
    public static void load(String scheme, String host, String port) {
        UnionConfig.scheme = scheme;
        UnionConfig.host = host;
        try {
            UnionConfig.port = Integer.parseInt(port.trim());
        } catch (RuntimeException e) {
            UnionConfig.port = -1;
        }
    }

    public static boolean isValid() {
        return !TextUtils.isEmpty(host) && port > 0 && port <= 65535;
    }
}
