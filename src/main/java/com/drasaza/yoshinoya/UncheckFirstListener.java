package com.drasaza.yoshinoya;

import android.widget.CompoundButton;

class UncheckFirstListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    UncheckFirstListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Counterpart of UncheckSecondListener. An unchecked event leaves maleCheckBox as it is.
        if(isChecked) {
            activity.maleCheckBox.setChecked(false);
        }
    }
}
