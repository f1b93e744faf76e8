/*
 * Date callback that copies the picked text unchanged into RegisterActivity's dobView, which the
 * submit handler later reads.
 */
package com.drasaza.yoshinoya;

class RegisterTextBinder implements RegisterActivity.OnDateSelectedListener {
    private final RegisterActivity activity;

    RegisterTextBinder(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String text) {
        activity.dobView.setText(text);
    }
}
