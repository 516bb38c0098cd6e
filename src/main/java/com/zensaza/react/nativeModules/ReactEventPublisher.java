/*
 * Lazily created singleton that sends named events with a map payload to JavaScript through the
 * device event emitter. publishEvent drops the event without notice when no React context exists,
 * and it replaces a null payload with an empty map.
 */
package com.zensaza.react.nativeModules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactEventPublisher {
    private static ReactEventPublisher instance;

    private ReactEventPublisher() {
    }

    public static ReactEventPublisher getInstance() {
        if (instance == null) {
            synchronized (ReactEventPublisher.class) {
                // This second null check, made inside the lock, stops two threads that both passed
                // the first check from each creating an instance.
                if (instance == null) {
                    instance = new ReactEventPublisher();
                }
            }
        }
        return instance;
    }

    public void publishEvent(ReactContext reactContext, String eventName, WritableMap params) {
        if (reactContext == null)
            return;

        if (params == null)
            params = Arguments.createMap();

        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
