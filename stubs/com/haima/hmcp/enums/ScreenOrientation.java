// Stand-in for the second cloud SDK: screen orientation.
package com.haima.hmcp.enums;

public enum ScreenOrientation { LANDSCAPE }
