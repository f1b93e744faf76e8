/*
 * Stores the terms URL from the terms fetch in GoodiesFragment.termsUrl, where
 * LeftButtonClickListener reads it.
 */
package com.drasaza.yoshinoya;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class TermsResponseHandler extends JsonHttpResponseHandler {
    final GoodiesFragment fragment;

    TermsResponseHandler(GoodiesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        try {
            // After a parse error or a failed request, termsUrl stays empty, which keeps the left
            // button inactive.
            fragment.termsUrl = json.getJSONObject("data").getString("tnc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jObj) {

    }
}
