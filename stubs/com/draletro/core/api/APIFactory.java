// Stand-in for the streaming SDK's factory of play instances.
package com.draletro.core.api;

public class APIFactory {
    public static ILightPlay createILightPlay() {
        return new LightPlayImpl();
    }
}
