/*
 * Registers the device with Google Cloud Messaging on a worker thread and keeps the client and the
 * ID on the activity. Back on the UI thread, it asks the activity to send the ID to the server.
 */
package com.drasaza.yoshinoya;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterDeviceTask extends AsyncTask<Void, Void, String> {

    final MainActivity activity;

    RegisterDeviceTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return registerDevice(arg0);
    }

    @Override
    protected void onPostExecute(String msg) {
        onRegistrationComplete(msg);
    }

    protected String registerDevice(Void... arg0) {
        String msg;
        try {
            // The messaging client is created on first use and kept on the activity for later
            // calls.
            if (activity.gcm == null) {
                activity.gcm = GoogleCloudMessaging.getInstance(activity.context);
            }
            activity.registrationId = activity.gcm.register("YOUR_GCM_SENDER_ID");
            msg = "Device registered, registration ID=" + activity.registrationId;
        } catch (IOException ex) {
            // On an IOException, registrationId keeps its earlier value and the message carries
            // the error text.
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    protected void onRegistrationComplete(String msg) {
        // Called after success and failure alike.
        activity.sendRegistrationIdToServer();
    }
}
