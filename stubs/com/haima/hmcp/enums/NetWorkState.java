// Stand-in for the second cloud SDK: network states.
package com.haima.hmcp.enums;

public enum NetWorkState {}
