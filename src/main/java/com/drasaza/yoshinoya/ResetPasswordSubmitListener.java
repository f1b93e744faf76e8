/*
 * Click handler that passes the email field's current text to resetPassword unchecked. Empty text
 * is sent as it is.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class ResetPasswordSubmitListener implements View.OnClickListener {
    private final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetPassword(activity.emailView.getText().toString());
    }
}
