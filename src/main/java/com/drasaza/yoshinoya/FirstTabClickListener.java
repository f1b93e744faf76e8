/*
 * Moves the main pager to page 0 and marks the menu button as the selected tab, keeping page and
 * button in step.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FirstTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainPager.setCurrentItem(0);
        MainActivity.accessSetSelectedButton(activity, activity.menuButton);
    }
}
