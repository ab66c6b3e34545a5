// Stand-in for the second cloud SDK: keys of the status JSON.
package com.haima.hmcp.utils;

public class StatusCallbackUtil {
    public static final String STATUS = "status";
}
