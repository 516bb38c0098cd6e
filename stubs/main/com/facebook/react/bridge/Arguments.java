// Stand-in for React Native (react-android): its bridge, JS engine and native maps cannot load on this JVM host.
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap() {
            private final HashMap<String, Object> mValues = new HashMap<>();

            @Override
            public void putString(String key, String value) {
                mValues.put(key, value);
            }

            @Override
            public String getString(String name) {
                return (String) mValues.get(name);
            }
        };
    }
}
