/*
 * Click handler that sends AboutActivity through its back handling and then asks for a fade-in and
 * fade-out transition.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class AboutBackListener implements View.OnClickListener {

    private final AboutActivity activity;

    AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        // This runs after onBackPressed, so the fade pair replaces the default transition for that
        // step.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
