/*
 * Main screen with four tabbed pages in a ViewPager, one tab button for each page, and GCM
 * registration. Each tab button's listener receives this activity and calls back through
 * accessSetSelectedButton, so one button is tinted at a time. If Google Play services are
 * available at start, a registration id cached in preferences is reused only when the same app
 * version stored it; otherwise RegisterDeviceTask registers in the background.
 * sendRegistrationIdToServer and accessStoreRegistrationId send the id through DeviceClient and
 * cache it with the current version code.
 */
package com.drasaza.yoshinoya;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drasaza.yoshinoya.api.DeviceClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class MainActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate, before the registration id is read.
     */
    Context context;
    GoogleCloudMessaging gcm;

    ViewPager mainPager;
    ImageView menuButton;
    ImageView locateButton;
    ImageView walletButton;
    ImageView goodiesButton;
    private MainPagerAdapter pagerAdapter;

    /**
     * Holds the cached id, or an empty string when none is valid. sendRegistrationIdToServer sends
     * whatever this field holds when it is called.
     */
    String registrationId;
    private final String senderId = "YOUR_GCM_SENDER_ID";

    // entry points for the listener and handler classes, which cannot reach the private methods
    static void accessSetSelectedButton(MainActivity activity, ImageView button) {
        activity.setSelectedButton(button);
    }

    static void accessStoreRegistrationId(MainActivity activity, Context context, String registrationId) {
        activity.storeRegistrationId(context, registrationId);
    }

    /**
     * Returns the version code of the installed package. The package looks up its own name, so
     * NameNotFoundException is not expected and is rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before the tint manager is built, because the manager reads the translucent flag
        // from the window when it is constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(0xfff5841e);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPager = (ViewPager) findViewById(R.id.main_pager);
        mainPager.setAdapter(pagerAdapter);

        menuButton = (ImageView) findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(new FirstTabClickListener(this));

        goodiesButton = (ImageView) findViewById(R.id.goodies_btn);
        goodiesButton.setOnClickListener(new ThirdTabClickListener(this));

        locateButton = (ImageView) findViewById(R.id.locate_btn);
        locateButton.setOnClickListener(new SecondTabClickListener(this));

        walletButton = (ImageView) findViewById(R.id.wallet_btn);
        walletButton.setOnClickListener(new FourthTabClickListener(this));

        // Called only after all four button fields are assigned, since it clears the filter on
        // each of them. The menu tab starts selected.
        setSelectedButton(menuButton);

        context = this;

        // Without Play services, no GCM instance is created and no registration starts.
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            registrationId = getRegistrationId(context);

            // An empty id means none is stored or one was stored by another app version, so a
            // fresh registration is needed.
            if (registrationId.isEmpty()) {
                registerInBackground();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again each time the activity returns, which can show the recovery dialog again or
        // finish the activity.
        checkPlayServices();
    }

    /**
     * Returns "" when nothing is stored or when the stored version differs from the running one.
     * Integer.MIN_VALUE as the default makes a missing version count as a mismatch. Example: an id
     * stored at version 3 with the app now at version 4 gives "", which triggers a new
     * registration.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences();

        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            return "";
        }
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        final int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }

        return registrationId;
    }

    private SharedPreferences getGcmPreferences() {
        // Private preferences named after this class; both the read and the write of the id use
        // them.
        return getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private void registerInBackground() {
        // Runs RegisterDeviceTask, an AsyncTask given this activity, with three null parameters.
        new RegisterDeviceTask(this).execute(null, null, null);
    }

    final void sendRegistrationIdToServer() {
        DeviceClient.register(this, registrationId, new RegisterDeviceResponseHandler(this));
    }

    /**
     * Stores the id together with the current version code, so getRegistrationId can reject it
     * after an update. commit writes synchronously.
     */
    private void storeRegistrationId(Context context, String registrationId) {
        final SharedPreferences prefs = getGcmPreferences();
        int appVersion = getAppVersion(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    /**
     * A result of 0 means success. A recoverable problem shows Google's error dialog with request
     * code 9000; any other problem finishes the activity. Both of these cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000)
                        .show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * FragmentPagerAdapter keeps fragments in the manager after they leave the screen. The
     * SparseArray records which instance is live at each position, so onBackPressed can reach the
     * menu page.
     */
    private static class MainPagerAdapter extends FragmentPagerAdapter {
        private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return MenuFragment.newInstance();
            else if (position == 1)
                return LocateFragment.newInstance();
            else if (position == 2)
                return GoodiesFragment.newInstance();
            else if (position == 3)
                return WalletFragment.newInstance();
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call may return a fragment the manager restored instead of a new one from
            // getItem, so the returned instance is the one recorded.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed first, so getFragment never returns a fragment that has been torn down.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null when the page at that position has not been instantiated.
         */
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // On the menu page, Back first takes the menu out of mode 1 by showing its home view, and
        // the normal Back runs only otherwise. On any other page, Back finishes the activity
        // directly.
        if (mainPager.getCurrentItem() == 0) {
            MenuFragment fragment = (MenuFragment) pagerAdapter.getFragment(0);
            if (fragment != null && fragment.mode == 1) {
                fragment.showHomeView();
            } else {
                super.onBackPressed();
            }
        } else {
            finish();
        }
    }

    /**
     * Clears all four filters, then tints the chosen button, so only one button is highlighted.
     */
    private void setSelectedButton(ImageView button) {
        menuButton.clearColorFilter();
        goodiesButton.clearColorFilter();
        locateButton.clearColorFilter();
        walletButton.clearColorFilter();

        button.setColorFilter(0xfff5841e);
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
