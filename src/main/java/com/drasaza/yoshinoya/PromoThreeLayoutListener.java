/*
 * One-shot global layout listener that copies the measured height of slot 2 onto slots 6 and 9,
 * which can only be read after layout. Removing itself before calling setLayoutParams keeps the
 * relayout those calls trigger from running it again.
 */
package com.drasaza.yoshinoya;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PromoThreeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GoodiesFragment fragment;

    PromoThreeLayoutListener(GoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        GoodiesFragment.removeLayoutListener(fragment.promoImages[2], this);

        // The cast requires each slot's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                fragment.promoImages[6].getLayoutParams();
        params.height = fragment.promoImages[2].getHeight();
        fragment.promoImages[6].setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)
                fragment.promoImages[9].getLayoutParams();
        params2.height = fragment.promoImages[2].getHeight();
        fragment.promoImages[9].setLayoutParams(params2);
    }
}
