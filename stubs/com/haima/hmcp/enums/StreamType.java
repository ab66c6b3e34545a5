// Stand-in for the second cloud SDK: stream protocol.
package com.haima.hmcp.enums;

public enum StreamType { WEBRTC }
