/*
 * Replays an app launch under Robolectric. It resolves the package's launch intent, builds and
 * sets up that activity, then follows each activity it started, until one starts nothing. Tests
 * call launch() for the activity left on screen and reactRootView() for the React view it shows;
 * start() prints both.
 */
package com.zensaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.zensaza.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (see README): does the launcher's part under Robolectric. It starts the manifest's MAIN/LAUNCHER
 * activity, follows each activity that it starts, and prints what is up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Returns the controller of the activity left on screen. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> activity = null;
        // The loop ends when the last activity recorded no started intent. If the package has no
        // launch intent, the loop never runs and null is returned. getNextStartedActivity consumes
        // what it returns, so each started intent is followed once.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup();
            intent = shadowOf(activity.get()).getNextStartedActivity();
        }
        return activity;
    }

    public static ReactRootView reactRootView(Activity activity) {
        // Relies on setContentView having put the React root view as the first child of the
        // content frame; any other first child makes the cast throw.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        ReactRootView root = reactRootView(activity);
        System.out.println("Up: " + activity.getClass().getSimpleName() + " showing React component "
                + root.getJSModuleName() + ", route " + root.getAppProperties().getString(Constants.Common.SCREEN_NAME));
    }
}
