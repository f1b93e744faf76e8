package com.drasaza.yoshinoya.api;

import android.content.Context;

import com.drasaza.yoshinoya.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Member login and sign-up. A good login leaves the session cookie in the app's cookie store,
 * where the goodies, wallet and stamp calls find it.
 */
public class MemberClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void login(Context context, String email, String password, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams("email", email, "password", password);
        client.setCookieStore(new PersistentCookieStore(context));
        client.post(context, context.getString(R.string.server_url) + "login", params, handler);
    }

    /**
     * gender is 0 male, 1 female, -1 not given; marketing is "1" or "0".
     */
    public static void register(Context context, String email, String password, String confirmPassword,
                                String fullName, String mobileNumber, String dob, int gender,
                                String marketing, ResponseHandlerInterface handler) {
        RequestParams params = new RequestParams("email", email, "password", password,
                "confirmPassword", confirmPassword, "fullName", fullName, "mobileNumber", mobileNumber,
                "dob", dob, "marketing", marketing);
        params.put("gender", gender);
        client.post(context, context.getString(R.string.server_url) + "register", params, handler);
    }
}
