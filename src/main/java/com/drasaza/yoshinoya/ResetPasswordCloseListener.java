/*
 * Click handler that finishes ResetPasswordActivity directly, without back handling and without
 * setting a result itself.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class ResetPasswordCloseListener implements View.OnClickListener {
    private final ResetPasswordActivity activity;

    ResetPasswordCloseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
