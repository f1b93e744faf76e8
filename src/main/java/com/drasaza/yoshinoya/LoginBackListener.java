/*
 * Makes the login screen's back button act like the system back key by handing the click to
 * onBackPressed.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class LoginBackListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
