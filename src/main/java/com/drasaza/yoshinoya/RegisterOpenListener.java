/*
 * Opens the registration screen from the login screen with a fade-in and fade-out transition.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;
import android.view.View;

class RegisterOpenListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterOpenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
        // The override follows startActivity so that this launch uses the fade.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
