// Stand-in for the device's Play Store, which is absent under Robolectric (the real AppUpdateManager answers
// ERROR_PLAY_STORE_NOT_FOUND): a shadow that gives the device's one store, app-update's own FakeAppUpdateManager.
// It has no update until a test sets one.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    private static Context device;
    private static FakeAppUpdateManager store;

    @Implementation
    public static synchronized AppUpdateManager create(Context context) {
        if (device != context.getApplicationContext()) {
            device = context.getApplicationContext();
            store = new FakeAppUpdateManager(device);
        }
        return store;
    }
}
