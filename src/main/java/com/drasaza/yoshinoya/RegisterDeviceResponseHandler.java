/*
 * Handles the server's answer after the device's registration ID is sent. On success the activity
 * stores the ID; both failure callbacks do nothing, so the ID is not stored.
 */
package com.drasaza.yoshinoya;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class RegisterDeviceResponseHandler extends JsonHttpResponseHandler {

    final MainActivity activity;

    RegisterDeviceResponseHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Passes the activity's context and the registrationId that RegisterDeviceTask set.
        MainActivity.accessStoreRegistrationId(activity, activity.context, activity.registrationId);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
    }
}
