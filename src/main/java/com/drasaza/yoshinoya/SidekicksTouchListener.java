/*
 * Gives the side kicks tile pressed feedback while it is touched and opens menu category 4 when
 * the finger lifts.
 */
package com.drasaza.yoshinoya;

import android.view.MotionEvent;
import android.view.View;

class SidekicksTouchListener implements View.OnTouchListener {

    final MenuFragment fragment;

    SidekicksTouchListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Down applies the filter, up clears it and shows the category, and cancel only clears it,
        // so a gesture taken over by a parent view opens nothing.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.sidekicksButton.setColorFilter(0x10000000);
                break;
            case MotionEvent.ACTION_UP:
                fragment.sidekicksButton.clearColorFilter();
                MenuFragment.accessShowCategory(fragment, 4);
                break;
            case MotionEvent.ACTION_CANCEL:
                fragment.sidekicksButton.clearColorFilter();
                break;
        }
        // Returning true claims the whole gesture, which is what lets the up event reach this
        // listener.
        return true;
    }
}
