/*
 * Dialog listener that hands the caller result code 1 with isSuccessful set to true, then finishes
 * ResetPasswordActivity.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;

class ResetPasswordResultListener implements OneButtonDialogFragment.OneButtonListener {
    private final ResetPasswordActivity activity;

    ResetPasswordResultListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        Intent intent = new Intent();
        intent.putExtra("isSuccessful", true);
        activity.setResult(1, intent);

        activity.finish();
    }
}
