/*
 * Click handler that forwards any click to StampActivity's back handling, whichever view was
 * clicked.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class StampBackClickListener implements View.OnClickListener {
    private final StampActivity activity;

    StampBackClickListener(StampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
