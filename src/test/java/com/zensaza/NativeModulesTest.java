/*
 * Launches the app before each test, then calls the native modules that JS reaches (UtilityModule,
 * FSModule, PreferenceModule) directly through RunningApp. Callbacks are lambdas that append to
 * lists, and promises are Result objects holding the resolved value or the rejection. The file
 * also checks PreferenceManager's object and string-set storage. It sends scanner broadcasts to
 * the application and reads the events they produce from the React context's recorded JS calls.
 * The launched activity's controller is kept so a test can pause it.
 */
package com.zensaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.WritableMap;
import com.google.gson.reflect.TypeToken;
import com.zensaza.RunningApp.Result;
import com.zensaza.bridges.UtilityModule;
import com.zensaza.preferences.PreferenceManager;
import com.zensaza.react.nativeModules.FSModule;
import com.zensaza.react.nativeModules.PreferenceModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** What JS reaches through the modules and receiver of the running app. */
@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {
    /**
     * Controller of the activity the launch left on screen, kept so a test can pause it and see
     * broadcasts stop reaching JS.
     */
    private ActivityController<? extends Activity> main;

    @Before
    public void startApp() throws Exception {
        // Launching runs ReactRootView.startReactApplication, which creates the React context that
        // RunningApp reads modules and JS events from.
        main = Launcher.launch();
    }

    @Test
    public void utilityModuleKeepsLoggedInStatusAndExits() {
        UtilityModule utility = RunningApp.module(UtilityModule.class);
        List<Object> answers = new ArrayList<>();
        // Each callback appends to answers, so the list keeps order and values: "set" from the
        // first setter, then true and false from the two reads. The callback for false adds
        // nothing.
        utility.setLoggedInStatus(true, args -> answers.add("set"));
        utility.getLoggedInStatus(args -> answers.add(args[0]));
        utility.setLoggedInStatus(false, args -> { });
        utility.getLoggedInStatus(args -> answers.add(args[0]));
        assertEquals(Arrays.asList("set", true, false), answers);

        // Robolectric's ShadowProcess records the kill instead of ending the test JVM, so
        // wasKilled can confirm exitApp targeted this process.
        utility.exitApp();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void fsModuleTellsExistenceAndDeletesFoldersRecursively() throws Exception {
        FSModule fs = RunningApp.module(FSModule.class);
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "folder");
        File inner = new File(folder, "inner");
        // Builds folder/a.txt and folder/inner/b.txt in the app's files directory, so delete has a
        // nested, non-empty tree to remove.
        assertTrue(inner.mkdirs() && new File(folder, "a.txt").createNewFile() && new File(inner, "b.txt").createNewFile());
        // One Result is reused: each resolve overwrites value, so every assertion reads only the
        // latest call's answer.
        Result result = new Result();
        fs.exists(new File(folder, "a.txt").getPath(), result);
        assertEquals(true, result.value);

        fs.delete(folder.getPath(), new Result());
        assertFalse(folder.exists());
        fs.exists(folder.getPath(), result);
        assertEquals(false, result.value);

        // Deleting the folder again must reject with a null code and the message "File does not
        // exist".
        fs.delete(folder.getPath(), result);
        assertNull(result.code);
        assertEquals("File does not exist", result.message);
    }

    @Test
    public void preferenceModuleGivesBackWhatJsPuts() {
        PreferenceModule preferences = RunningApp.module(PreferenceModule.class);
        preferences.putString("s", "text");
        preferences.putNumber("n", 2.5);
        preferences.putFloat("f", 1.5f);
        preferences.putInteger("i", 7);
        // putLong receives a JS number, 3.9. The 3.0 expected from getLong below shows the
        // fraction is dropped and the long is resolved as a double.
        preferences.putLong("l", 3.9);
        preferences.putBoolean("b", true);
        List<Object> got = new ArrayList<>();
        Result result = new Result();
        preferences.getString("s", null, result);
        got.add(result.value);
        preferences.getDouble("n", 0, result);
        got.add(result.value);
        preferences.getFloat("f", 0f, result);
        got.add(result.value);
        preferences.getInteger("i", 0, result);
        got.add(result.value);
        preferences.getLong("l", 0, result);
        got.add(result.value);
        preferences.getBoolean("b", false, result);
        got.add(result.value);
        // A key never put resolves to the supplied default, 42.
        preferences.getInteger("missing", 42, result);
        got.add(result.value);
        preferences.remove("s");
        preferences.getString("s", "gone", result);
        got.add(result.value);
        // assertEquals compares boxed types, so each getter must resolve exactly these types:
        // Double 2.5, Float 1.5f, Integer 7, Double 3.0.
        assertEquals(Arrays.asList("text", 2.5, 1.5f, 7, 3.0, true, 42, "gone"), got);
    }

    @Test
    public void doublesAreStoredAsRawLongBitsAndReadBackOnlyAsDoubles() {
        PreferenceModule preferences = RunningApp.module(PreferenceModule.class);
        // putNumber keeps a double's raw IEEE 754 bits in a long slot. For 1.0 those bits are
        // 0x3FF0000000000000, so getLong reads that large number back instead of 1.0, and only
        // getDouble turns it into 1.0 again.
        preferences.putNumber("n", 1.0);
        Result result = new Result();
        preferences.getLong("n", 0, result);
        assertEquals((double) 0x3FF0000000000000L, result.value);
        preferences.getDouble("n", 0, result);
        assertEquals(1.0, result.value);
        // For a key never put, getDouble resolves the default as a double, -1.0.
        preferences.getDouble("never-put", -1, result);
        assertEquals(-1.0, result.value);
    }

    @Test
    public void preferenceManagerKeepsObjectsAndStringSets() {
        PreferenceManager.INSTANCE.putObject("point", Arrays.asList(1, 2));
        // getObject takes a java.lang.reflect.Type, so a Gson TypeToken carries the generic
        // element type Integer through to the read.
        List<Integer> point = PreferenceManager.INSTANCE.getObject("point", new TypeToken<List<Integer>>() { }.getType(), null);
        assertEquals(Arrays.asList(1, 2), point);
        // For a missing key the default comes back unchanged, even a String requested as a List.
        assertEquals("fallback", PreferenceManager.INSTANCE.getObject("none", List.class, "fallback"));
        PreferenceManager.INSTANCE.putStringSet("set", new HashSet<>(Arrays.asList("a", "b")));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), PreferenceManager.INSTANCE.getStringSet("set", null));
        assertTrue(PreferenceManager.INSTANCE.containsKey("set"));
        assertFalse(PreferenceManager.INSTANCE.containsKey("none"));
    }

    /**
     * Sends each broadcast to the application and idles the main looper so the receiver runs. It
     * then asserts every recorded JS event is barcode_scan and collects its scanned_text. The
     * record is cleared afterwards so the next call sees only its own events.
     */
    private static List<String> scanned(Intent... broadcasts) {
        for (Intent broadcast : broadcasts) {
            RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (Map.Entry<String, Object> event : RunningApp.jsEvents()) {
            assertEquals("barcode_scan", event.getKey());
            texts.add(((WritableMap) event.getValue()).getString("scanned_text"));
        }
        RunningApp.jsEvents().clear();
        return texts;
    }

    @Test
    public void scannerBroadcastsReachJsAsBarcodeScanWhileResumed() {
        // Shows the text cleanup and the accepted actions. "  A1\n" becomes "A1", and "B\t 2\r\n"
        // becomes "B 2": outer whitespace is trimmed and the inner run collapses to one space. The
        // last intent has no barcode extra and adds no event.
        assertEquals(Arrays.asList("A1", "B 2", "C3"), scanned(
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", "  A1\n"),
                new Intent("nlscan.action.SCANNER_RESULT").putExtra("BROADCAST_BARCODE_STRING", "B\t 2\r\n"),
                new Intent("BROADCAST_BARCODE").putExtra("SCAN_BARCODE1", "C3"),
                new Intent("BROADCAST_BARCODE")));
    }

    @Test
    public void theFirstExtraInTheReceiversOrderWinsAndPausedScreensHearNothing() {
        // Each intent carries two extras, and the result shows which key the receiver reads first.
        // The datawedge key beats SCAN_BARCODE1, and barcode_string and BROADCAST_BARCODE_STRING
        // also beat SCAN_BARCODE1.
        assertEquals(Arrays.asList("datawedge", "second", "third"), scanned(
                new Intent("BROADCAST_BARCODE").putExtra("SCAN_BARCODE1", "fourth")
                        .putExtra("com.motorolasolutions.emdk.datawedge.data_string", "datawedge"),
                new Intent("BROADCAST_BARCODE").putExtra("barcode_string", "second").putExtra("SCAN_BARCODE1", "x"),
                new Intent("BROADCAST_BARCODE").putExtra("BROADCAST_BARCODE_STRING", "third").putExtra("SCAN_BARCODE1", "x")));
        // After MainActivity is paused, a scan must produce no JS event, so the receiver only
        // hears broadcasts while the screen is resumed.
        main.pause();
        assertEquals(Arrays.asList(), scanned(new Intent("BROADCAST_BARCODE").putExtra("SCAN_BARCODE1", "late")));
    }
}
