/*
 * Runnable that opens MainActivity and finishes the splash activity, so back does not return to
 * it, then applies fade transitions.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;

class SplashNavigator implements Runnable {
    private final SplashActivity activity;

    SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
