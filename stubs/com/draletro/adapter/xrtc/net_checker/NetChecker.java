// Stand-in for the streaming SDK's network checker: keeps each check it is asked to run.
package com.draletro.adapter.xrtc.net_checker;

public class NetChecker {
    public static final Companion Companion = new Companion();
    public static NetChecker lastChecked;
    public final String name;
    public final int code;
    public String ip;
    public int port;

    private NetChecker(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public void check(String ip, int port) {
        this.ip = ip;
        this.port = port;
        lastChecked = this;
    }

    public static class Companion {
        public Builder builder() {
            return new Builder();
        }
    }

    public static class Builder {
        private String name;
        private int code;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public NetChecker build() {
            return new NetChecker(name, code);
        }
    }
}
