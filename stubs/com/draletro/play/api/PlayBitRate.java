// Stand-in for the streaming SDK's bit rate levels.
package com.draletro.play.api;

public enum PlayBitRate { Low, Medium, High, UltraHigh }
