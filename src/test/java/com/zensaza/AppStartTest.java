/*
 * Launches the app twice through Launcher and checks which route the launch chain hands to
 * MainActivity's React view: AuthStack before the isLoggedIn preference is set, ProfilePage after
 * it.
 */
package com.zensaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.ReactRootView;
import com.zensaza.preferences.PreferenceManager;
import com.zensaza.screens.MainActivity;
import com.zensaza.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts, the splash routes by the logged-in flag, and MainActivity shows ZensaZa with the route. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Each call replays the whole launch from the launcher intent, so it reflects the preferences
     * as they stand at that moment. The route comes from the root view's initial properties under
     * SCREEN_NAME.
     */
    private static String shownRoute() throws Exception {
        Activity activity = Launcher.launch().get();
        assertTrue(activity instanceof MainActivity);
        ReactRootView root = Launcher.reactRootView(activity);
        assertEquals("ZensaZa", root.getJSModuleName());
        return root.getAppProperties().getString(Constants.Common.SCREEN_NAME);
    }

    @Test
    public void splashRoutesToAuthStackThenProfilePageOnceLoggedIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals("AuthStack", shownRoute());
        PreferenceManager.INSTANCE.putBoolean("isLoggedIn", true);
        assertEquals("ProfilePage", shownRoute());
    }
}
