/*
 * Builds the about screen: a status bar that is translucent and tinted on KitKat and newer, a
 * two-page image pager with a dot indicator, and a back button. onCreate wires each view to a
 * listener object that receives this activity. The line image also gets a global layout listener,
 * which can call removeGlobalLayoutListener to detach itself. The status bar flag is set before
 * the tint manager is built, because the manager reads the window flags when it is constructed.
 */
package com.drasaza.yoshinoya;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.viewpagerindicator.CirclePageIndicator;

public class AboutActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so on older versions the status bar
        // stays opaque and the tint has nothing to draw behind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(0xfff5841e);

        ImageView lineImage = (ImageView) findViewById(R.id.line_image);
        ViewTreeObserver viewTreeObserver = lineImage.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws, so this check guards
        // the registration.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new AboutLayoutListener(this, lineImage));
        }

        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new AboutBackListener(this));

        // The count of 2 must match the pages that getItem can produce.
        AboutPagerAdapter pagerAdapter = new AboutPagerAdapter(getSupportFragmentManager(), 2);
        ViewPager mainPager = (ViewPager) findViewById(R.id.about_image_pager);
        mainPager.setAdapter(pagerAdapter);

        CirclePageIndicator indicatorView = (CirclePageIndicator) findViewById(R.id.indicator_view);
        // The indicator is bound after the adapter is set, so it can read the page count.
        indicatorView.setViewPager(mainPager);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Fetches the observer from the view at the moment of removal, since an observer read earlier
     * may have been replaced. removeOnGlobalLayoutListener exists from API 16.
     */
    static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * FragmentStatePagerAdapter saves and destroys pages that leave the window, so getItem
     * rebuilds a page each time it comes back.
     */
    public static class AboutPagerAdapter extends FragmentStatePagerAdapter {

        private final int count;

        public AboutPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the first image, and every other position gives the second.
            if (position == 0)
                return AboutImageFragment.newInstance(R.drawable.img_about_1);
            else
                return AboutImageFragment.newInstance(R.drawable.img_about_2);
        }
    }
}
