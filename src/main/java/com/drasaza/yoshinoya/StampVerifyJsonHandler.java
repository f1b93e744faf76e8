/*
 * Response handler for the stamp verification request. It shows a cancelable progress dialog at
 * start, and the reply's "status" selects the outcome. Status 1 shows the server's "info" text.
 * Status 0 reads successTitle, image and tnc from "data", opens AfterStampActivity with them and
 * finishes this activity. Every outcome ends by dismissing the progress dialog and clearing
 * isDialogShown, so touches can start a new request.
 */
package com.drasaza.yoshinoya;

import android.app.ProgressDialog;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class StampVerifyJsonHandler extends JsonHttpResponseHandler {
    final StampActivity activity;

    StampVerifyJsonHandler(StampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Replaces any dialog from an earlier request that is still showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setOnCancelListener(new StampVerifyCancelListener(this));
        activity.progressDialog.setMessage("Verifying stamp...");
        activity.progressDialog.setCancelable(true);

        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        // Defaults to 1, so an unreadable status falls into the info branch. Codes other than 0
        // and 1 change nothing on screen.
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
            try {
                // All three keys are read before the intent is built. If any is missing, nothing
                // starts and the activity stays open.
                String name = response.getJSONObject("data").getString("successTitle");
                String imageUrl = response.getJSONObject("data").getString("image");
                String toc = response.getJSONObject("data").getString("tnc");

                Intent intent = new Intent(activity, AfterStampActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("imageUrl", imageUrl);
                // The tnc value travels under the extra key toc, so the receiving activity has to
                // read that key.
                intent.putExtra("toc", toc);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // finish comes after startActivity, so going back from the result screen skips
                // this one.
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.isDialogShown = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Clearing the flag lets StampTouchListener start another request after a failure.
        activity.isDialogShown = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
