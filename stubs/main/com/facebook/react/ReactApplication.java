// Stand-in for React Native (react-android): its bridge, JS engine and native maps cannot load on this JVM host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
