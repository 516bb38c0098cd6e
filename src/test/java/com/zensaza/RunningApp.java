package com.zensaza;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.zensaza.react.ReactNativeHelper;

import java.util.List;
import java.util.Map;

/** What the tests reach of the app once the launcher has started it: its React context, modules and JS side. */
public final class RunningApp {

    public static ReactContext reactContext() {
        return ReactNativeHelper.INSTANCE.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    public static <T extends NativeModule> T module(Class<T> type) {
        return reactContext().getNativeModule(type);
    }

    /** Each call that reached JS: the event's name and its payload. */
    public static List<Map.Entry<String, Object>> jsEvents() {
        return reactContext().jsCalls;
    }

    /** A promise as JS holds it: what it was resolved with, or the code and message it was rejected with. */
    public static final class Result implements Promise {
        Object value;
        String code;
        String message;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
