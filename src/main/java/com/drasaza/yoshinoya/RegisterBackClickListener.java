/*
 * Click handler that hands every click to RegisterActivity's back handling, whatever view it came
 * from.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
