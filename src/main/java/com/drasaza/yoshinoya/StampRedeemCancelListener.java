/*
 * Progress-dialog cancel handler. It calls StampReader.cancelRequests, dismisses the dialog and
 * finishes the activity held by the handler.
 */
package com.drasaza.yoshinoya;

import android.content.DialogInterface;

import api.StampReader;

class StampRedeemCancelListener implements DialogInterface.OnCancelListener {
    private final StampRedeemJsonHandler handler;

    StampRedeemCancelListener(StampRedeemJsonHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StampReader.cancelRequests();
        dialog.dismiss();
        handler.activity.finish();
    }
}
