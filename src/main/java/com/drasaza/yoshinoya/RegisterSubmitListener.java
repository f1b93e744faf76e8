/*
 * Submit handler that runs only after RegisterActivity's validateInput passes. It reads each form
 * field as a string and passes them, together with a gender code, to register.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When validation fails, nothing is sent.
        if (activity.validateInput()) {
            int selectedGenderId = 0;
            // Gender code is 0 for the male box, 1 for the female box, and -1 when neither is
            // checked. Male wins if both are checked, and the initial 0 is always overwritten.
            if (activity.maleCheckBox.isChecked())
                selectedGenderId = 0;
            else if (activity.femaleCheckBox.isChecked())
                selectedGenderId = 1;
            else
                selectedGenderId = -1;

            activity.register(activity.emailView.getText().toString(),
                    activity.passwordView.getText().toString(),
                    activity.confirmPasswordView.getText().toString(),
                    activity.fullNameView.getText().toString(),
                    activity.mobileNumberView.getText().toString(),
                    activity.dobView.getText().toString(),
                    selectedGenderId);
        }
    }
}
