/*
 * Back-button handler for InstructionActivity that leaves the screen like the back key and then
 * replaces the exit animation with a fade.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class InstructionBackClickListener implements View.OnClickListener{
    final InstructionActivity activity;

    InstructionBackClickListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
