/*
 * Click handler that forwards any click to RegisterActivity's back handling, ignoring which view
 * was clicked.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class RegisterBackButtonListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterBackButtonListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
