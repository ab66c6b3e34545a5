// Stand-in for the second cloud SDK: the on-screen control overlay kinds.
package com.haima.hmcp.widgets.beans;

public enum VirtualOperateType { NONE }
