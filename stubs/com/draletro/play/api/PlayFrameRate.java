// Stand-in for the streaming SDK's frame rates.
package com.draletro.play.api;

public enum PlayFrameRate { F30, F60 }
