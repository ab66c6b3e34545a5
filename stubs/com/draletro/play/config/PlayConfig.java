// Stand-in for the streaming SDK's play config: the union URL and extra properties.
package com.draletro.play.config;

import java.util.HashMap;
import java.util.Map;

public class PlayConfig {
    private static final PlayConfig INSTANCE = new PlayConfig();
    public String unionUrl;
    public final Map<String, String> properties = new HashMap<>();

    public static PlayConfig getInstance() {
        return INSTANCE;
    }

    public void setUnionUrl(String unionUrl) {
        this.unionUrl = unionUrl;
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }
}
