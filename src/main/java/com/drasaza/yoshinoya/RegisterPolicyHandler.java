/*
 * Handler that copies the terms and privacy page addresses from the reply's "data" object into
 * RegisterActivity, where the terms and privacy click listeners read them. Start and failure
 * callbacks do nothing. After a failure, both fields keep whatever values they held before.
 */
package com.drasaza.yoshinoya;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterPolicyHandler extends JsonHttpResponseHandler {
    private final RegisterActivity activity;

    RegisterPolicyHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // If "data" or "tnc" is missing, privacyUrl is not assigned either. A missing "privacy"
            // leaves termsUrl already set.
            activity.termsUrl = response.getJSONObject("data").getString("tnc");
            activity.privacyUrl = response.getJSONObject("data").getString("privacy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

    }
}
