package com.drasaza.yoshinoya;

import com.loopj.android.http.JsonHttpResponseHandler;

import d.a.a.a.e_2;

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
    public void onSuccess(int statusCode, e_2[] headers, JSONObject response) {
        try {
            // If "data" or "tnc" is missing, gender is not assigned either. A missing "privacy"
            // leaves dateOfBirth already set.
            activity.dateOfBirth = response.getJSONObject("data").getString("tnc");
            activity.gender = response.getJSONObject("data").getString("privacy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {

    }
}
