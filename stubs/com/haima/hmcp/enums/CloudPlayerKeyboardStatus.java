// Stand-in for the second cloud SDK: the cloud keyboard's status.
package com.haima.hmcp.enums;

public enum CloudPlayerKeyboardStatus {}
