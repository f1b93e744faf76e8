/*
 * One-shot global layout listener that copies the measured height of slot 0 onto slots 4 and 7,
 * since heights exist only after layout. It detaches itself first so that the relayout caused by
 * the setLayoutParams calls doesn't run it again.
 */
package com.drasaza.yoshinoya;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PromoOneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GoodiesFragment fragment;

    PromoOneLayoutListener(GoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        GoodiesFragment.removeLayoutListener(fragment.promoImages[0], this);

        // The cast requires each slot's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                fragment.promoImages[4].getLayoutParams();
        params.height = fragment.promoImages[0].getHeight();
        fragment.promoImages[4].setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)
                fragment.promoImages[7].getLayoutParams();
        params2.height = fragment.promoImages[0].getHeight();
        fragment.promoImages[7].setLayoutParams(params2);
    }
}
