package com.drasaza.yoshinoya.api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Asks the server to send a password reset mail; it answers {"info": message}.
 */
public class PasswordClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void resetPassword(Context context, String email, ResponseHandlerInterface handler) {
        client.post(context, context.getString(R.string.server_url) + "password/reset", new RequestParams("email", email), handler);
    }
}
