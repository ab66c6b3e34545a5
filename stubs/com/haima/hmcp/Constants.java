// Stand-in for the second cloud SDK: its log switches.
package com.haima.hmcp;

public class Constants {
    public static boolean IS_DEBUG = true;
    public static boolean IS_ERROR = true;
    public static boolean IS_INFO = true;
}
