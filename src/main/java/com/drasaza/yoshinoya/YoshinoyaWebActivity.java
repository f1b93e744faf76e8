/*
 * Full-screen web page: loads the URL passed in the "url" extra into a WebView, tints the status
 * bar and wires the back button. On KitKat and later the status bar is first made translucent so
 * that the tint manager's colour shows behind it.
 */
package com.drasaza.yoshinoya;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class YoshinoyaWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yoshinoya_web);
        // The version check comes before the call because the translucent flag exists only from
        // KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) setStatusBarTranslucent(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(0xFFF5841E);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
        View backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new WebBackClickListener(this));
    }

    /**
     * Sets or clears the translucent-status flag in the window's attributes, then writes them back
     * with setAttributes, which is what applies the change; other flags keep their values.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent(boolean makeTranslucent) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (makeTranslucent) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(winParams);
    }
}
