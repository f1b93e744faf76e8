/*
 * Moves the main pager to page 1 and marks the locate button as the selected tab, keeping page and
 * button in step.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainPager.setCurrentItem(1);
        MainActivity.accessSetSelectedButton(activity, activity.locateButton);
    }
}
