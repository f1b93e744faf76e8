/*
 * Submits the login form. The email and password are read and the login request is started only
 * when the activity's validation passes.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            String email = activity.emailView.getText().toString(),
                    pass = activity.passwordView.getText().toString();
            LoginActivity.accessLogin(activity, email, pass);
        }
    }
}
