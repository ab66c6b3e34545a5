// Stand-in for the streaming SDK's control-channel command builder.
package com.draletro.core.controlstreamer;

public class ControlStreamerUtil {
    public static final byte CMD_SWITCH_STREAM = 0x21;

    /** A stream switch command: the command byte, then the stream type. */
    public static byte[] buildCommand(int streamType) {
        return new byte[]{CMD_SWITCH_STREAM, (byte) streamType};
    }
}
