/*
 * Response handler that shows a cancelable progress dialog at start and lets the reply's "status"
 * pick the outcome. Status 1 shows the server's "info" text. Status 0 shows a fixed success dialog
 * with a callback. Every outcome ends by dismissing the dialog and clearing isDialogShown.
 * StampTouchListener sets that flag to block repeat requests while one is running.
 */
package com.drasaza.yoshinoya;

import android.app.ProgressDialog;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class StampRedeemJsonHandler extends JsonHttpResponseHandler {
    final StampActivity activity;

    StampRedeemJsonHandler(StampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // An earlier dialog that is still showing is dismissed before the field is replaced, so it
        // does not stay on screen.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.progressDialog = new ProgressDialog(activity);
        // Cancelling this dialog ends the request and the activity through
        // StampRedeemCancelListener.
        activity.progressDialog.setOnCancelListener(new StampRedeemCancelListener(this));
        activity.progressDialog.setMessage("Verifying stamp...");
        activity.progressDialog.setCancelable(true);

        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        // Status starts at 1, so a reply without a readable "status" takes the info-text branch.
        // Any value other than 0 or 1 shows nothing.
        int status = 1;
        try {
            status = response.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (status == 1) {
            try {
                StampActivity.accessShowStampDialog(activity, response.getString("info"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (status == 0) {
            StampActivity.accessShowStampDialogWithCallback(activity, "The redemption was successful");
        }

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.isDialogShown = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // errorResponse is null when forwarded from the text-body overload, and String.valueOf
        // then logs the text null.
        Log.d("Error", String.valueOf(errorResponse));

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Clearing the flag lets the next five-finger move send a new request.
        activity.isDialogShown = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
