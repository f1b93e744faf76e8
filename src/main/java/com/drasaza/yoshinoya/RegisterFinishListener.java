/*
 * Dialog listener that finishes RegisterActivity. OneButtonDialogFragment also runs it when the
 * dialog is dismissed without a press.
 */
package com.drasaza.yoshinoya;

class RegisterFinishListener implements OneButtonDialogFragment.OneButtonListener {
    private final RegisterActivity activity;

    RegisterFinishListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.finish();
    }
}
