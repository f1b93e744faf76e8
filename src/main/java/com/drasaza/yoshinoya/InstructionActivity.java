/*
 * Runs a four-page instruction pager with a dot indicator and a start button. The button starts
 * hidden and disabled. Page changes go to InstructionPageChangeListener, which receives this
 * activity and can reach the package-visible startButton field.
 */
package com.drasaza.yoshinoya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.viewpagerindicator.CirclePageIndicator;

public class InstructionActivity extends FragmentActivity {
    /**
     * Package-visible so that classes given this activity can show or enable it.
     */
    ImageView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        startButton = (ImageView) findViewById(R.id.start_btn);
        startButton.setOnClickListener(new InstructionBackClickListener(this));
        // Hidden and disabled until something changes it, so a tap cannot reach its click listener
        // early.
        startButton.setVisibility(View.INVISIBLE);
        startButton.setEnabled(false);

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        // The count of 4 matches the four positions that getItem handles.
        InstructionPagerAdapter pagerAdapter = new InstructionPagerAdapter(getSupportFragmentManager(), 4);
        pager.setAdapter(pagerAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator_view);
        indicator.setViewPager(pager);
        // The indicator installs itself as the pager's page change listener, so any extra listener
        // is registered through the indicator, which forwards each event to it.
        indicator.setOnPageChangeListener(new InstructionPageChangeListener(this));
    }

    public static class InstructionPagerAdapter extends FragmentStatePagerAdapter {

        private final int count;

        public InstructionPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map, in order, to the four campaign images.
            if (position == 0)
                return InstructionImageFragment.newInstance(R.drawable.img_campaign_1);
            else if (position == 1)
                return InstructionImageFragment.newInstance(R.drawable.img_campaign_2);
            else if (position == 2)
                return InstructionImageFragment.newInstance(R.drawable.img_campaign_3);
            else if (position == 3)
                return InstructionImageFragment.newInstance(R.drawable.img_campaign_4);
            return null;
        }
    }
}
