/*
 * Click handler that asks RegisterActivity to show its date picker, whichever view was clicked.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class RegisterDateClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterDateClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
