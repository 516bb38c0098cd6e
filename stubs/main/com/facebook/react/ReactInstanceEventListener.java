// Stand-in for React Native (react-android): its bridge, JS engine and native maps cannot load on this JVM host.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
}
