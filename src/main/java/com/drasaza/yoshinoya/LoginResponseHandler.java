/*
 * Drives the login screen around one login request: a progress dialog while it runs, then a
 * success dialog or a short failure toast. The dialog is kept in the activity's progressDialog
 * field so that either outcome can dismiss it.
 */
package com.drasaza.yoshinoya;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {

    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please Wait...");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Dismissal happens only when a dialog exists and is still on screen, so a null field or
        // an already closed dialog is skipped.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // show success dialog
        activity.showSuccessDialog("Login Successful.");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // A NullPointerException thrown while showing the toast is swallowed, so the failure path
        // ends without an error.
        try {
            Toast.makeText(activity, "Login Failed.", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
