// Stand-in for React Native (react-android): its bridge, JS engine and native maps cannot load on this JVM host.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * No JS runs here: a call on a JavaScriptModule is what JS would receive, and the JS side keeps each one,
 * in order, as the method's first argument (an event's name) with its last (the payload), in jsCalls.
 */
public class ReactContext extends ContextWrapper {
    public final List<Map.Entry<String, Object>> jsCalls = Collections.synchronizedList(new ArrayList<>());
    private List<NativeModule> mNativeModules = Collections.emptyList();

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(List<NativeModule> nativeModules) {
        mNativeModules = nativeModules;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    jsCalls.add(new SimpleEntry<>((String) args[0], args[args.length - 1]));
                    return null;
                }));
    }
}
