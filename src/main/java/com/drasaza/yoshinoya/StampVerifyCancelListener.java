/*
 * Progress-dialog cancel handler. It calls StampScanner.cancelRequests, dismisses the dialog and
 * finishes the activity held by the handler.
 */
package com.drasaza.yoshinoya;

import android.content.DialogInterface;

import api.StampScanner;

class StampVerifyCancelListener implements DialogInterface.OnCancelListener {
    private final StampVerifyJsonHandler handler;

    StampVerifyCancelListener(StampVerifyJsonHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StampScanner.cancelRequests();
        dialog.dismiss();
        handler.activity.finish();
    }
}
