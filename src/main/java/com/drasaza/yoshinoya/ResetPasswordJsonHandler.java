/*
 * Response handler for the password reset request. At start it creates a progress dialog on the
 * activity, and each outcome dismisses it. On success, the server's "info" text, whatever it says,
 * goes to showSuccessDialog. Both failure callbacks show a fixed toast.
 */
package com.drasaza.yoshinoya;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordJsonHandler extends JsonHttpResponseHandler {
    private final ResetPasswordActivity activity;

    ResetPasswordJsonHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please Wait...");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        try {
            // Unlike registration, no field of the reply is checked first. A missing "info" key
            // only prints the exception and leaves no message on screen.
            activity.showSuccessDialog(response.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        Toast.makeText(activity, "Failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Text-body failures are forwarded with a null JSON body so they share the same toast.
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
