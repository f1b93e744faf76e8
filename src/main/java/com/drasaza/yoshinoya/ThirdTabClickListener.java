/*
 * Moves the main pager to page 2 and marks the goodies button as the selected tab, keeping page
 * and button in step.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    ThirdTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainPager.setCurrentItem(2);
        MainActivity.accessSetSelectedButton(activity, activity.goodiesButton);
    }
}
