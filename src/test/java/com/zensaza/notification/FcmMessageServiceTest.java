/*
 * Launches the app, then builds FcmMessageService with Robolectric and calls its FCM entry points
 * directly. onNewToken is read back through UtilityModule. onMessageReceived gets a data bundle
 * holding a type and a JSON notification_meta. After each message the main looper is idled and all
 * notifications are read from the shadow NotificationManager. A media-info provider records every
 * tone source the service prepares, and the React context's recorded calls show what reached JS.
 */
package com.zensaza.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.zensaza.Launcher;
import com.zensaza.RunningApp;
import com.zensaza.bridges.UtilityModule;
import com.zensaza.screens.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FCM's calls into FcmMessageService, as Robolectric creates it, while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Data sources of every MediaPlayer the service prepares; the test expects exactly one per
     * notified message.
     */
    private final List<Object> tonesPrepared = new ArrayList<>();
    private FcmMessageService service;

    @Before
    public void startApp() throws Exception {
        Launcher.launch();
        // Answers every source with a 200 ms medium and no preparation delay, so the tone's
        // MediaPlayer can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            tonesPrepared.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        // create() runs the service's onCreate. The app is launched first so RunningApp has a
        // React context for the service to reach.
        service = Robolectric.buildService(FcmMessageService.class).create().get();
    }

    /**
     * Builds a RemoteMessage whose data holds only type and notification_meta (null is stored as
     * is). It idles the main looper so posted work finishes, then returns every notification
     * posted so far.
     */
    private List<Notification> receive(String type, String meta) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("notification_meta", meta);
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void newTokensReachJsThroughUtilityModule() {
        UtilityModule utility = RunningApp.module(UtilityModule.class);
        List<Object> tokens = new ArrayList<>();
        service.onNewToken("first");
        // getNotificationToken answers with the newest token, so the two reads give "first" and
        // then "second".
        utility.getNotificationToken(args -> tokens.add(args[0]));
        service.onNewToken("second");
        utility.getNotificationToken(args -> tokens.add(args[0]));
        assertEquals(Arrays.asList("first", "second"), tokens);
    }

    @Test
    public void aMessageWithMetaIsNotifiedWithToneAndItsTypeReachesJs() {
        // Assuming Robolectric's music maximum of 15, a volume of 11 is about 73 percent, below
        // the 80 percent threshold. The service is expected to raise it to 15 before playing the
        // tone.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 11, 0);
        List<Notification> shown = receive("gsp_reassignment", "{\"title\": \"Reassigned\", \"message_body\": \"Order 7\"}");

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Reassigned", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 7", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel id must equal the package name, and its content intent must
        // open MainActivity.
        assertEquals(app.getPackageName(), notification.getChannelId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, tonesPrepared.size());
        // A gsp_reassignment message is expected to send exactly one JS-Event, carrying the meta's
        // title.
        assertEquals(Arrays.asList(new SimpleEntry<>("JS-Event", "Reassigned")), RunningApp.jsEvents());
    }

    @Test
    public void noMetaNoNotificationAndOnlyVolumesBelowEightyPercentAreRaised() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        // Without notification_meta, nothing is posted and nothing reaches JS, even for the
        // reassignment type.
        assertTrue(receive("gsp_reassignment", null).isEmpty());
        assertTrue(RunningApp.jsEvents().isEmpty());

        receive("other_type", "{\"title\": \"T\", \"message_body\": \"B\"}");
        // Volume 12 is exactly 80 percent of 15, so it is not raised. A type other than
        // gsp_reassignment sends no JS event.
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(RunningApp.jsEvents().isEmpty());
    }
}
