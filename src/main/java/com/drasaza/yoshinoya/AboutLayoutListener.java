/*
 * Shifts an image view upward by half its own height. It waits for the first global layout pass
 * because the view's height is zero until layout has run.
 */
package com.drasaza.yoshinoya;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class AboutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ImageView imageView;
    final AboutActivity activity;

    AboutLayoutListener(AboutActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only once; setting new layout params below starts
        // another layout pass, which would otherwise call it again.
        AboutActivity.removeGlobalLayoutListener(imageView, this);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Integer division rounds toward zero, so a view 241 px tall gets a top margin of -120.
        imageParams.topMargin = -imageView.getHeight() / 2;
        imageView.setLayoutParams(imageParams);
    }
}
