/*
 * Touch handler for the stamp screen. The first move event with exactly five pointers records
 * their coordinates on the activity and starts one stamp request. isDialogShown stays true until a
 * response handler clears it, so later moves are ignored until then.
 */
package com.drasaza.yoshinoya;

import android.view.MotionEvent;
import android.view.View;

class StampTouchListener implements View.OnTouchListener {
    private final StampActivity activity;

    StampTouchListener(StampActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event ){
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only exactly five pointers count, so four or six do nothing.
            if (event.getPointerCount() == 5) {
                if (!activity.isDialogShown) {
                    activity.isDialogShown = true;

                    activity.xValues = new float[5];
                    activity.yValues = new float[5];

                    // Coordinates are stored by pointer index 0 to 4, in the order the event lists
                    // them.
                    activity.xValues[0] = event.getX(0);
                    activity.xValues[1] = event.getX(1);
                    activity.xValues[2] = event.getX(2);
                    activity.xValues[3] = event.getX(3);
                    activity.xValues[4] = event.getX(4);

                    activity.yValues[0] = event.getY(0);
                    activity.yValues[1] = event.getY(1);
                    activity.yValues[2] = event.getY(2);
                    activity.yValues[3] = event.getY(3);
                    activity.yValues[4] = event.getY(4);

                    // fromWallet chooses between runStampRead and the scan path. Both receive the
                    // same stampId.
                    if (activity.fromWallet) {
                        activity.runStampRead(activity.stampId);
                    }
                    else
                        StampActivity.accessRunStampScan(activity, activity.stampId);

                }
            }
        }

        // Returning true consumes every event, including the first down, so move events keep
        // arriving.
        return true;
    }
}
