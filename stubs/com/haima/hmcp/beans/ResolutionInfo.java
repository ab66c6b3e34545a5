// Stand-in for the second cloud SDK: a picture quality the cloud offers.
package com.haima.hmcp.beans;

public class ResolutionInfo {
    public String name;

    @Override
    public String toString() {
        return "ResolutionInfo{name=" + name + "}";
    }
}
