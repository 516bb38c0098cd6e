// Stand-in for React Native (react-android): its bridge, JS engine and native maps cannot load on this JVM host.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Calls loadApp even when the component name is null; React Native's delegate skips
        // loadApp then.
        loadApp(mMainComponentName);
    }

    protected void loadApp(String appKey) {
        ReactRootView rootView = new ReactRootView(mActivity);
        rootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), appKey, getLaunchOptions());
        mActivity.setContentView(rootView);
    }
}
