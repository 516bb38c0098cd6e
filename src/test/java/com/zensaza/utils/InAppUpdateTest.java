/*
 * Drives MainActivity's in-app update flow against Play Core's FakeAppUpdateManager, which reports
 * an available update before each test. Remote Config values come from a temporary JSON file named
 * by the firebase.remoteconfig.file property; it is cleared after each test, so a launch without
 * it uses defaults. Tests play the user's and the download's part through the fake. They then
 * inspect which flow is visible, the restart prompt in the view tree, and what onActivityResult
 * and resuming trigger.
 */
package com.zensaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.zensaza.Launcher;
import com.zensaza.screens.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** MainActivity's start reads Remote Config and offers the Play Store's update. */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {
    /**
     * The factory's manager cast to the fake. Tests script the user and download steps on it and
     * read which update UI is showing.
     */
    private FakeAppUpdateManager store;

    @Before
    public void storeHasAnUpdate() {
        store = (FakeAppUpdateManager) AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication());
        // 99 is the version code the fake reports as available.
        store.setUpdateAvailable(99);
    }

    @After
    public void forgetRemoteConfig() {
        // Clears the property so a later test launches with the default in_app_update_params.
        System.clearProperty("firebase.remoteconfig.file");
    }

    /**
     * Wraps the given JSON as in_app_update_params in a temp file, points the property at it, and
     * launches, so MainActivity reads these values on start.
     */
    private static ActivityController<? extends Activity> startWithRemoteConfig(String inAppUpdateParams) throws Exception {
        File values = File.createTempFile("remote-config", ".json");
        Files.write(values.toPath(), ("{\"in_app_update_params\": " + inAppUpdateParams + "}").getBytes());
        System.setProperty("firebase.remoteconfig.file", values.getPath());
        return Launcher.launch();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string.
     * Returns the first match in child order, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition also guards the cast, so a plain View ends
        // the search with no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDefaultsOfferAFlexibleUpdateThatRestartIntoOnceDownloaded() throws Exception {
        // With no Remote Config file, the defaults must produce the flexible flow's confirmation
        // dialog, not the immediate flow.
        Activity main = Launcher.launch().get();
        assertTrue(store.isConfirmationDialogVisible());
        assertFalse(store.isImmediateFlowVisible());

        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // Idling lets the download-complete handling run and show its prompt, titled "In App
        // Update" with a RESTART action.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        assertNotNull(findText(decor, "In App Update"));
        // Clicking RESTART must complete the update, which the fake shows as its install splash
        // screen.
        findText(decor, "RESTART").performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void priorityFiveOrAForcedVersionOffersAnImmediateUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed versionName to 8.3.0 so a force_update_version entry can match it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "8.3.0";
        // Priority 5 with an empty forced list is enough for the immediate flow.
        startWithRemoteConfig("{\"visibility\": true, \"priority\": 5, \"force_update_version\": []}");
        assertTrue(store.isImmediateFlowVisible());
        // Rejecting closes the first immediate flow, so the next assertion sees only the second
        // launch's flow.
        store.userRejectsUpdate();
        // Priority 1 alone would not force anything, but " 8.3.0 " matches the installed 8.3.0. So
        // list entries must be compared after trimming spaces.
        startWithRemoteConfig("{\"visibility\": true, \"priority\": 1, \"force_update_version\": [\" 8.3.0 \"]}");
        assertTrue(store.isImmediateFlowVisible());
    }

    @Test
    public void nothingIsCheckedWhenHidden() throws Exception {
        // With visibility false, neither flow opens, even at priority 5.
        startWithRemoteConfig("{\"visibility\": false, \"priority\": 5, \"force_update_version\": [\"8.2.5\"]}");
        assertFalse(store.isImmediateFlowVisible() || store.isConfirmationDialogVisible());
    }

    @Test
    public void aRefusedImmediateUpdateIsOfferedAgainAndAFlexibleOneIsNot() throws Exception {
        Activity main = startWithRemoteConfig("{\"visibility\": true, \"priority\": 5, \"force_update_version\": [\"\"]}").get();
        store.userRejectsUpdate();
        ((MainActivity) main).onActivityResult(InAppUpdate.IN_APP_UPDATE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isImmediateFlowVisible());

        System.clearProperty("firebase.remoteconfig.file");
        // Relaunching without a Remote Config file gives the default flexible flow; cancelling it
        // must not bring the confirmation dialog back.
        main = Launcher.launch().get();
        store.userRejectsUpdate();
        ((MainActivity) main).onActivityResult(InAppUpdate.IN_APP_UPDATE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.isConfirmationDialogVisible());
    }

    @Test
    public void onResumeADownloadedUpdateInstallsAtOnce() throws Exception {
        ActivityController<? extends Activity> main = Launcher.launch();
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // Pausing and resuming with a downloaded update must start the install directly, shown as
        // the fake's install splash.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isInstallSplashScreenVisible());
    }
}
