/*
 * POSTs the push registration id as the form field registrationId to device under server_url,
 * through one shared client.
 */
package com.drasaza.yoshinoya.api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Registers this device's push token with the server.
 */
public class DeviceClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The caller's handler decides what success means; RegisterDeviceResponseHandler stores the id
     * only then.
     */
    public static void register(Context context, String registrationId, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams("registrationId", registrationId);
        client.post(context, context.getString(R.string.server_url) + "device", params, handler);
    }
}
