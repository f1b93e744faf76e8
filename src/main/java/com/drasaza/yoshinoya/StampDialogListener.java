/*
 * Dialog listener that finishes StampActivity, whether the button is pressed or the one-button
 * dialog is dismissed some other way.
 */
package com.drasaza.yoshinoya;

class StampDialogListener implements OneButtonDialogFragment.OneButtonListener {
    private final StampActivity activity;

    StampDialogListener(StampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.finish();

    }
}
