// Stand-in for the streaming SDK's video stream: the type of the stream being shown.
package com.draletro.play.binding.video;

public class VideoStream {
    public static int currentType;

    public static int getCurrentType() {
        return currentType;
    }
}
