package com.drasaza.yoshinoya;

import android.widget.CompoundButton;

class UncheckFemaleListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    UncheckFemaleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Together with UncheckMaleListener, keeps at most one box checked. Unchecking clears
        // nothing, so both may end up unchecked.
        if(isChecked) {
            activity.femaleCheckBox.setChecked(false);
        }
    }
}
