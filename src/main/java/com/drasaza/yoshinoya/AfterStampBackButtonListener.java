/*
 * Click handler that makes an on-screen back button act like the system back key by calling the
 * activity's onBackPressed.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class AfterStampBackButtonListener implements  View.OnClickListener {
    final AfterStampActivity activity;

    AfterStampBackButtonListener(AfterStampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
