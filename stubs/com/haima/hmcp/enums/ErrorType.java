// Stand-in for the second cloud SDK: error kinds.
package com.haima.hmcp.enums;

public enum ErrorType {}
