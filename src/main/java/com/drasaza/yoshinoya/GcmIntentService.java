/*
 * Handles push messages that GcmBroadcastReceiver hands over, on a worker thread. Each regular
 * message that carries extras becomes a notification, and tapping it opens MainActivity. The wake
 * lock held for the intent is released at the end of every call.
 */
package com.drasaza.yoshinoya;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // Only messages of type "gcm", the plain data kind, produce a notification. Other types
        // fall through to the release below.
        if (!extras.isEmpty()) {
            if ("gcm".equals(messageType)) {
                showNotification(extras.getString("title"), extras.getString("content"));
            }
        }
        // Runs whether or not a notification was posted, so the wake lock taken by the receiver is
        // released on every path.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(String title, String content) {
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent launchIntent = PendingIntent.getActivity(this, 0, new Intent(GcmIntentService.this, MainActivity.class), 0);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(launchIntent)
                .build();
        // Assigned rather than ORed, so it replaces any flags the builder set. FLAG_INSISTENT
        // repeats the sound until the notification is cancelled or opened, and auto cancel removes
        // it when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        try {
            // The id comes from the title's hash, so a later message with the same title replaces
            // the earlier notification instead of adding a new one.
            mNM.notify(title.hashCode(), notification);
        } catch (NullPointerException npe) {
        }
    }
}
