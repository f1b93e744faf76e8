/*
 * Stand-in for Google Play services' GoogleCloudMessaging (a device service with no served package).
 * It holds only the members the app calls: register hands out a new token on every call, and
 * getMessageType reads the type the way a GCM message carries it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        return "token-" + UUID.randomUUID();
    }

    /**
     * A message without a "message_type" extra is a plain "gcm" message.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }
}
