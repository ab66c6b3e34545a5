// Stand-in for the streaming SDK's device type.
package com.draletro.play.api;

public enum DevType { PHONE, TELEVISION }
