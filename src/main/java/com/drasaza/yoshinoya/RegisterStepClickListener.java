package com.drasaza.yoshinoya;

import android.view.View;

class RegisterStepClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterStepClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on the bound view opens the date picker.
        activity.showDatePicker();
    }
}
