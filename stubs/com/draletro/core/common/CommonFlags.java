// Stand-in for the streaming SDK's global feature flags.
package com.draletro.core.common;

public class CommonFlags {
    public static boolean pcRatioModuleOpen;
    public static boolean videoViewScalingMode;
}
