package com.drasaza.yoshinoya;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import api.StampReader;
import api.StampScanner;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Screen for one stamp. The stamp id and the wallet flag both come from the starting intent.
 */
public class StampActivity extends FragmentActivity {

    int stampId;
    boolean fromWallet;
    /**
     * The scan and the read requests both receive these same five-slot arrays, so a size change
     * affects both requests.
     */
    float[] xValues = new float[5];
    float[] yValues = new float[5];
    ProgressDialog progressDialog;
    boolean isDialogShown;

    // entry points for the listener classes, which cannot reach the private methods
    static void accessShowStampDialog(StampActivity activity, String message) {
        activity.showStampDialog(message);
    }

    static void accessRunStampScan(StampActivity activity, int stampId) {
        activity.runStampScan(stampId);
    }

    static void accessShowStampDialogWithCallback(StampActivity activity, String message) {
        activity.showStampDialogWithCallback(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) setStatusBarTranslucent(true);

        // set status bar to solid white
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.WHITE);

        // get stamp id
        stampId = getIntent().getIntExtra("id", 0);
        fromWallet = getIntent().getBooleanExtra("isFromWallet", false);

        // setup click listeners
        findViewById(R.id.stamp_layout).setOnTouchListener(new StampTouchListener(this));
        ImageView backButton = (ImageView) findViewById(R.id.back_btn);
        if (fromWallet) {
            backButton.setImageResource(R.drawable.btn_back_wallet);
        } else {
            backButton.setImageResource(R.drawable.btn_back_goodies);
        }
        backButton.setOnClickListener(new StampBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // stop pending requests
        StampScanner.cancelRequests();
        // Both request kinds are cancelled before the activity closes, since their handlers hold
        // this activity.
        StampReader.cancelRequests();

        // close activity
        super.onBackPressed();
        // This must come right after super.onBackPressed, which finishes the activity, so the fade
        // replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void runStampScan(int stampId) {
        // Cancelling first means a repeated scan replaces the earlier request rather than running
        // beside it.
        StampScanner.cancelRequests();
        StampScanner.send(this, stampId, xValues, yValues, new StampVerifyJsonHandler(this));
    }

    final void runStampRead(int stampId) {
        StampReader.cancelRequests();
        StampReader.send(this, stampId, xValues, yValues, new StampRedeemJsonHandler(this));
    }

    /**
     * Shows a one-button "OK" dialog under the "stamp_dialog" tag. A dialog already under that tag
     * is passed to ft.remove in the same transaction, which is added to the back stack. An answer
     * that arrives after the state is saved shows no dialog.
     */
    private void showStampDialog(String message) {
        // create transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // check if fragment is already present
        Fragment existingDialog = getSupportFragmentManager().findFragmentByTag("stamp_dialog");
        if (existingDialog != null) ft.remove(existingDialog);
        ft.addToBackStack(null);

        // create dialog fragment
        OneButtonDialogFragment dialog = OneButtonDialogFragment.newInstance(message, "OK");
        try {
            dialog.show(ft, "stamp_dialog");
        } catch (IllegalStateException e) { }
    }

    /**
     * Same as showStampDialog, except the OK button reports to StampDialogListener and the dialog
     * is committed allowing state loss, so an answer that arrives in the background shows on return.
     */
    private void showStampDialogWithCallback(String message) {
        // create transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // check if fragment is already present
        Fragment existingDialog = getSupportFragmentManager().findFragmentByTag("stamp_dialog");
        if (existingDialog != null) ft.remove(existingDialog);
        ft.addToBackStack(null);

        // create dialog fragment
        OneButtonDialogFragment dialog = OneButtonDialogFragment.newInstance(message, "OK");
        dialog.setListener(new StampDialogListener(this));
        ft.add(dialog, "stamp_dialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Only the translucent status flag is set or cleared; other window flags are kept. Requires
     * API 19, so callers check the SDK level first.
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
