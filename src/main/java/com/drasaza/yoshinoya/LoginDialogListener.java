/*
 * When the login success dialog's button is pressed, returns result code 1 with "isSuccessful" set
 * to true to the caller and closes login.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;

class LoginDialogListener implements OneButtonDialogFragment.OneButtonListener {

    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        Intent result = new Intent();
        result.putExtra("isSuccessful", true);
        activity.setResult(1, result);
        activity.finish();
    }
}
