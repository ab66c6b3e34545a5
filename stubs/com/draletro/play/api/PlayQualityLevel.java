// Stand-in for the streaming SDK's picture quality levels.
package com.draletro.play.api;

public enum PlayQualityLevel { P720, P1080 }
