/*
 * Tests the wallet tab, which lists a member's collected rewards and lets a row be redeemed by
 * pressing a stamp pattern in StampActivity. setUp only builds MainActivity without creating it,
 * so a test can log a member in before openWallet sets it up and waits for the wallet's first
 * login check. collect earns a reward on the server through StampScanner with Backend.GOOD_STAMP.
 * Pausing and resuming the activity makes the wallet load its list again. The last test drives
 * WalletResponseHandler by hand to reach the failure paths.
 */
package com.drasaza.yoshinoya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.time.Duration;

import api.StampScanner;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    ActivityController<MainActivity> controller;
    MainActivity main;
    WalletFragment wallet;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        // The controller is left uncreated here; openWallet calls setup, which lets
        // aWalletRowRedeemsWithTheRightStampOnly log in first.
        controller = Robolectric.buildActivity(MainActivity.class);
        main = controller.get();
    }

    private void openWallet() throws Exception {
        controller.setup();
        main.walletButton.performClick();
        wallet = Backend.fragment(main, WalletFragment.class);
        // loginStatus stays -1 until the wallet's first answer arrives; the short idle lets work
        // posted after that settle.
        assertTrue(Backend.await(() -> wallet.loginStatus != -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Collects a reward through the app's StampScanner with the right stamp. */
    private void collect(int id) throws Exception {
        // GOOD_STAMP holds five x, y points, and StampScanner takes them as two parallel arrays.
        float[] xs = new float[5];
        float[] ys = new float[5];
        for (int i = 0; i < 5; i++) {
            xs[i] = Backend.GOOD_STAMP[i][0];
            ys[i] = Backend.GOOD_STAMP[i][1];
        }
        // status starts at -1, so the wait ends only once the server answers with status 0.
        final int[] status = {-1};
        StampScanner.send(main, id, xs, ys, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                status[0] = response.optInt("status");
            }
        });
        assertTrue(Backend.await(() -> status[0] == 0));
    }

    @Test
    public void walletListsTheMembersRewardsAndPromptsLoggedOutMembers() throws Exception {
        openWallet();
        // While logged out, loginStatus is 0, the countdown panel shows, the list is empty and a
        // need-login dialog follows.
        assertEquals(0, wallet.loginStatus);
        assertEquals(View.VISIBLE, wallet.countdownLayout.getVisibility());
        assertEquals("Collect 12 Stamps", wallet.countdownText.getText().toString());
        assertEquals(0, wallet.listView.getAdapter().getCount());
        assertTrue(Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("need_login_dialog") != null));

        Backend.loginNewMember(main);
        collect(101);
        collect(102);
        // After pause and resume, the wallet loads again as a logged-in member and lists both
        // collected rewards.
        controller.pause().resume();
        assertTrue(Backend.await(() -> wallet.listView.getAdapter().getCount() == 2));
        assertEquals(1, wallet.loginStatus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The short idle lets the list lay out its rows, so getChildAt returns views.
        assertEquals("Free Onsen Egg", ((TextView) wallet.listView.getChildAt(1)).getText().toString());
    }

    @Test
    public void aWalletRowRedeemsWithTheRightStampOnly() throws Exception {
        Backend.loginNewMember(main);
        collect(101);
        openWallet();
        // Tapping a row opens StampActivity marked as coming from the wallet, which gives it the
        // wallet back-button image.
        wallet.listView.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isFromWallet", false));
        StampActivity stamp = Robolectric.buildActivity(StampActivity.class, intent).setup().get();
        assertEquals(R.drawable.btn_back_wallet,
                shadowOf(((android.widget.ImageView) stamp.findViewById(R.id.back_btn)).getDrawable()).getCreatedFromResId());
        View pad = stamp.findViewById(R.id.stamp_layout);

        // A wrong pattern is rejected with a dialog and leaves the reward unredeemed, so the good
        // pattern can still redeem it right after.
        Backend.press(pad, Backend.WRONG_STAMP);
        assertTrue(Backend.await(() -> Backend.dialogText(stamp, "stamp_dialog") != null));
        assertEquals("Invalid stamp. Please try again.", Backend.dialogText(stamp, "stamp_dialog"));

        Backend.press(pad, Backend.GOOD_STAMP);
        assertTrue(Backend.await(() -> "The redemption was successful".equals(Backend.dialogText(stamp, "stamp_dialog"))));
        stamp.getSupportFragmentManager().findFragmentByTag("stamp_dialog").getView().findViewById(R.id.btn).performClick();
        assertTrue(stamp.isFinishing());

        // Reusing the same intent tries to redeem the same reward a second time, and the server
        // refuses it.
        StampActivity again = Robolectric.buildActivity(StampActivity.class, intent).setup().get();
        Backend.press(again.findViewById(R.id.stamp_layout), Backend.GOOD_STAMP);
        assertTrue(Backend.await(() -> Backend.dialogText(again, "stamp_dialog") != null));
        assertEquals("This reward has already been redeemed.", Backend.dialogText(again, "stamp_dialog"));

        controller.pause().resume();
        // After a reload, the redeemed reward no longer appears.
        assertTrue(Backend.await(() -> wallet.listView.getAdapter().getCount() == 0));
    }

    @Test
    public void aFailedFetchForgetsTheLoginStateAndToastsOnlyWhenVisible() throws Exception {
        openWallet();
        assertTrue(Backend.await(() -> main.getSupportFragmentManager().findFragmentByTag("need_login_dialog") != null));
        ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("need_login_dialog")).dismiss();
        WalletResponseHandler handler = new WalletResponseHandler(wallet);
        handler.onStart();
        assertTrue(wallet.swipeLayout.isRefreshing());
        // With the fragment marked invisible, a failure resets loginStatus to -1, stops the
        // spinner and hides the countdown, but shows no toast.
        wallet.visible = false;
        handler.onFailure(0, null, new IOException("refused"), (JSONObject) null);
        assertEquals(-1, wallet.loginStatus);
        assertFalse(wallet.swipeLayout.isRefreshing());
        assertEquals(View.GONE, wallet.countdownLayout.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        wallet.visible = true;
        // Once the fragment is visible, the overload that takes a response string shows the
        // connection toast.
        handler.onFailure(0, null, "refused", new IOException("refused"));
        assertEquals("Can't connect to server. Please make sure there is internet connection & restart the app.",
                ShadowToast.getTextOfLatestToast());
        // Becoming visible again with loginStatus at -1 does not bring back the need-login dialog
        // dismissed above.
        wallet.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("need_login_dialog"));
    }
}
