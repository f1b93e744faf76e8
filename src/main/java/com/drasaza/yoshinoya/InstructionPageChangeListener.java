/*
 * Reveals and enables the instruction screen's start button once the pager reaches the page at
 * position 3. Nothing here hides the button again.
 */
package com.drasaza.yoshinoya;

import android.support.v4.view.ViewPager;
import android.view.View;

class InstructionPageChangeListener implements ViewPager.OnPageChangeListener {
    final InstructionActivity activity;

    InstructionPageChangeListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // onPageScrolled reports the first page currently displayed, so this fires while position
        // 3 is that page, including during a swipe.
        if (position == 3) {
            activity.startButton.setVisibility(View.VISIBLE);
            activity.startButton.setEnabled(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
