/*
 * Handles Firebase messages. A new token is saved through StoreOpsUtils. Each incoming message
 * becomes a notification only when its data holds a notification_meta JSON string, which supplies
 * the title and message_body. The notification opens MainActivity, and a bundled tone is played,
 * with the music stream raised first if it is low. If the data also carries a type, that type
 * becomes the action of a local broadcast carrying the title and body.
 */
package com.zensaza.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensaza.R
import com.zensaza.screens.MainActivity
import com.zensaza.utils.StoreOpsUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

class FcmMessageService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "FcmMessageService"
    }

    override fun onNewToken(token: String) {
        StoreOpsUtils.getInstance(this).putString("KEY_PREF_FCM_TOKEN", token)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "From: " + remoteMessage.from)
        handleNotification(remoteMessage);
    }

    private fun handleNotification(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val notificationJson = data["notification_meta"]
        if (notificationJson != null) {
            // JSONObject and getString throw JSONException on malformed JSON or a missing title or
            // message_body, and this method does not catch it.
            val notificationObject = JSONObject(notificationJson)
            val title = notificationObject.getString("title")
            val body = notificationObject.getString("message_body")
            // type comes from the top-level data map, not from the meta JSON.
            val notificationType = data["type"]
            Log.d("Notification Details ->", notificationObject.toString())
            sendNotification(title, body, notificationType)
        }
    }

    //This method is used for showing the notification on device
    private fun sendNotification(title: String?, message: String?, type: String?) {

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; request code 0
        // with the same Intent means every notification shares one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; the package name serves as channel id, name and
        // description, and recreating an existing channel keeps its first importance.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(packageName, packageName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = packageName
            notificationManager.createNotificationChannel(notificationChannel)
            NotificationCompat.Builder(application, packageName)
        } else {
            NotificationCompat.Builder(application, packageName)
        }

        // On Android O and later the channel's sound applies instead of this alarm URI.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        pickerNotificationTone(R.raw.default_notification)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        // The fixed id 0 makes each new notification replace the one still shown.
        notificationManager.notify(0, notificationBuilder.build())

        // The message's type is handed on as a local broadcast; UtilityModule sends gsp_reassignment to JS.
        type?.let {
            // Receivers must register for the exact type string as their action.
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent(it).putExtra("title", title).putExtra("body", message))
        }
    }

    private fun pickerNotificationTone(notificationSound: Int) {
        try {
            val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            var musicStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

            // With a maximum of 15 the threshold is 12.0: volume 11 is raised to 15, while volume
            // 12 is left alone.
            if (musicStreamVolume < maxStreamVolume.times(0.80)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamVolume,
                        AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            }

            // create returns null on failure; the non-null declaration then throws, and the catch
            // below swallows it.
            val mMediaPlayer: MediaPlayer = MediaPlayer.create(this, notificationSound)
            mMediaPlayer.setOnCompletionListener {
                it.reset()
                it.release()
            }
            mMediaPlayer.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
