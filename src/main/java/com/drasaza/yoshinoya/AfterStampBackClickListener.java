/*
 * Click handler that passes any click to AfterStampActivity's back handling, whichever view was
 * clicked.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class AfterStampBackClickListener implements View.OnClickListener {
    private final AfterStampActivity activity;

    AfterStampBackClickListener(AfterStampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
