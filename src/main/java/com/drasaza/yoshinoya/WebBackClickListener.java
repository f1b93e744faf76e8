/*
 * Click handler for the web screen's back button that acts like pressing the system back key.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class WebBackClickListener implements  View.OnClickListener {
    final YoshinoyaWebActivity activity;

    WebBackClickListener(YoshinoyaWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
