/*
 * Tests push messaging. MainActivity obtains a registration id, sends it to the server and caches
 * it with the app version in the MainActivity shared preferences. GcmIntentService turns an
 * incoming GCM broadcast into a notification. The first test starts the activity three times to
 * show that a cached id is reused and that a stale version triggers registration again. The second
 * test sends RECEIVE broadcasts and runs the started service by hand to check the notification and
 * the wake lock.
 */
package com.drasaza.yoshinoya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        app = RuntimeEnvironment.getApplication();
        // The activity writes registration_id and appVersion into these preferences.
        prefs = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartRegistersATokenOnceAndAStaleOneAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Registration runs in the background, so the test waits until an id is stored, then
        // checks that the server received the same one.
        assertTrue(Backend.await(() -> !prefs.getString("registration_id", "").isEmpty()));
        String token = prefs.getString("registration_id", "");
        assertTrue(Backend.server().tokens.contains(token));
        assertEquals(1, prefs.getInt("appVersion", 0));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(token, second.registrationId);
        // A short real sleep plus a main-looper idle gives any background registration time to
        // run, so an unchanged id shows the cached one was reused.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, prefs.getString("registration_id", ""));

        // an id stored by another app version is registered again
        prefs.edit().putInt("appVersion", 0).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Backend.await(() -> !prefs.getString("registration_id", "").equals(token)));
        assertTrue(Backend.server().tokens.contains(prefs.getString("registration_id", "")));
    }

    @Test
    public void gcmMessagePostsANotificationThatOpensTheApp() {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "New stamps").putExtra("content", "Double stamps this weekend"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), work.getComponent().getClassName());
        // The receiver hands the message to GcmIntentService and holds a wake lock until the
        // service has handled it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // onHandleIntent is called directly, so the service's work runs synchronously on the test
        // thread.
        Robolectric.buildService(GcmIntentService.class, work).create().get().onHandleIntent(work);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New stamps", shadowOf(notification).getContentTitle());
        assertEquals("Double stamps this weekend", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // A deleted_messages broadcast posts nothing, so the count stays 1, yet the wake lock is
        // still released.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message_type", "deleted_messages").putExtra("title", "Other"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent other = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GcmIntentService.class, other).create().get().onHandleIntent(other);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
