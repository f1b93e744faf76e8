/*
 * Moves the main pager to page 3 and marks the wallet button as the selected tab, keeping page and
 * button in step.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class FourthTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FourthTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainPager.setCurrentItem(3);
        MainActivity.accessSetSelectedButton(activity, activity.walletButton);
    }
}
