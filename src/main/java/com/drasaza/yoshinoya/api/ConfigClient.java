/*
 * Issues GET config against the server_url resource through one shared client and passes the
 * response straight to the caller's handler. It adds no parameters and no cookie store.
 */
package com.drasaza.yoshinoya.api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Fetches the sign-up pages' addresses, {"data":{"tnc":url,"privacy":url}}.
 */
public class ConfigClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void fetch(Context context, ResponseHandlerInterface handler) {
        client.get(context, context.getString(R.string.server_url) + "config", handler);
    }
}
