package com.drasaza.yoshinoya;

import android.widget.CompoundButton;

class UncheckMaleListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    UncheckMaleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Counterpart of UncheckFemaleListener. An unchecked event leaves maleCheckBox as it is.
        if(isChecked) {
            activity.maleCheckBox.setChecked(false);
        }
    }
}
