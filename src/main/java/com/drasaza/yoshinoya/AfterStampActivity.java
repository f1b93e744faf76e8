/*
 * Shows the screen opened after a stamp: a title, terms text and a remote image, all read from the
 * intent extras "name", "toc" and "imageUrl". On KitKat and newer the status bar is made
 * translucent before the tint manager paints it opaque white. Two separate controls each get their
 * own back listener bound to this activity.
 */
package com.drasaza.yoshinoya;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;

public class AfterStampActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_stamp);
        // Must run before SystemBarTintManager is created, because the manager reads the
        // translucent flag from the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(0xffffffff);

        Intent intent = getIntent();
        // Extras that are missing come back as null.
        String name = intent.getStringExtra("name");
        String toc = intent.getStringExtra("toc");
        String imageUrl = intent.getStringExtra("imageUrl");

        // Loaded once and shared by the title and the terms heading.
        Typeface typefaceLeague = Typeface.createFromAsset(getAssets(), "LeagueGothic-Regular.otf");
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setTypeface(typefaceLeague);
        titleView.setText(name);

        TextView tocOutlineView = (TextView) findViewById(R.id.toc_title);
        tocOutlineView.setTypeface(typefaceLeague);

        TextView tocView = (TextView) findViewById(R.id.toc_content);
        tocView.setText(toc);

        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        // Picasso fetches and decodes the image off the main thread and sets the bitmap when it is
        // ready, so onCreate returns before the image appears.
        Picasso.with(this).load(imageUrl).into(imageView);

        View backButtonLeft = findViewById(R.id.left_btn);
        backButtonLeft.setOnClickListener(new AfterStampBackClickListener(this));

        View backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new AfterStampBackButtonListener(this));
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
}
