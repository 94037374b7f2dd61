// Stand-in for React Native (not served): the JS host cannot run here; it accepts the calls and runs no bundle.
package com.facebook.react.bridge;

public class Arguments {
    /** No JS reads the map here, so it keeps nothing. */
    public static WritableMap createMap() {
        return new WritableMap() {
            @Override
            public void putInt(String key, int value) {
            }
        };
    }
}
