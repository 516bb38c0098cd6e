// Stand-in for React Native (react-android): its bridge, JS engine and native maps cannot load on this JVM host.
package com.facebook.react.bridge;

import javax.inject.Provider;

/** What builds a native module when its package is asked for its modules. */
public class ModuleSpec {
    private final Provider<? extends NativeModule> mProvider;

    private ModuleSpec(Provider<? extends NativeModule> provider) {
        mProvider = provider;
    }

    public static ModuleSpec nativeModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
        return new ModuleSpec(provider);
    }

    public Provider<? extends NativeModule> getProvider() {
        return mProvider;
    }
}
