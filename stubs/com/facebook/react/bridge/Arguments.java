// Stand-in for React Native (not served): the JS host cannot run here; it accepts the calls and runs no bundle.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {
    /** A plain Java map (the SDK's needs the native bridge). */
    public static WritableMap createMap() {
        return new WritableMap() {
            private final Map<String, Object> values = new LinkedHashMap<>();

            @Override
            public void putInt(String key, int value) {
                values.put(key, value);
            }

            @Override
            public String toString() {
                return values.toString();
            }
        };
    }
}
