/*
 * Response handler for the registration request. At start it creates a progress dialog and stores
 * it on the activity, so the success and failure paths can dismiss it. A reply whose "info" is an
 * empty string counts as success and opens the success dialog. A non-empty "info" is shown as a
 * toast instead.
 */
package com.drasaza.yoshinoya;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterJsonHandler extends JsonHttpResponseHandler {
    private final RegisterActivity activity;

    RegisterJsonHandler(RegisterActivity activity) {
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
            // A missing "info" key throws JSONException, which is only printed, so neither a
            // dialog nor a toast appears.
            if(response.getString("info").isEmpty())
                activity.showSuccessDialog("Your registration is successful!");
            else
                Toast.makeText(activity, response.getString("info"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        Toast.makeText(activity, "Registration Failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Forwards text-body failures to the JSON overload with a null body, so both kinds end in
        // the same fixed toast.
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
