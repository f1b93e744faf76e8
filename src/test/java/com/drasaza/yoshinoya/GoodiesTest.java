/*
 * Robolectric tests of the goodies tab in MainActivity, run against the server from
 * Backend.server(). They cover loading the campaign, the login prompt and its result, a closed
 * campaign, and responses held until the tab is visible. They also cover redeeming in sequence,
 * the terms and walkthrough buttons, and the stamp screen with good and wrong presses. Each test
 * builds a fresh MainActivity controller. Some drive the real UI, while others set fragment fields
 * or call response handlers directly to reach states that are hard to get from the server.
 */
package com.drasaza.yoshinoya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodiesTest {
    ActivityController<MainActivity> controller;
    MainActivity main;
    GoodiesFragment goodies;

    @Before
    public void setUp() throws Exception {
        // Makes sure the server is up before any activity is created.
        Backend.server();
        controller = Robolectric.buildActivity(MainActivity.class);
        // get() returns the activity without running its lifecycle; tests call setup() themselves
        // when they need it created and resumed.
        main = controller.get();
    }

    private void openGoodies() throws Exception {
        controller.setup();
        main.goodiesButton.performClick();
        goodies = Backend.fragment(main, GoodiesFragment.class);
    }

    private void openGoodiesAndLoad() throws Exception {
        openGoodies();
        // Waits for loginStatus to move off -1. A failed load leaves it at -1, so this assert also
        // catches a server that never answered.
        assertTrue(Backend.await(() -> goodies.loginStatus != -1));
    }

    @Test
    public void campaignShowsAndLoggedOutMembersArePromptedToLogIn() throws Exception {
        // Logged out, the campaign texts show while scrollView stays INVISIBLE, and the
        // need_login_dialog appears without any further action.
        openGoodiesAndLoad();
        assertEquals("Collect 12 Stamps", goodies.countdownText.getText().toString());
        assertEquals("1 Dec 2026 - 28 Feb 2027", goodies.dateText.getText().toString());
        assertEquals(View.VISIBLE, goodies.rootView.getVisibility());
        assertEquals(View.INVISIBLE, goodies.scrollView.getVisibility());
        assertTrue(Backend.await(() -> Backend.dialogText(main, "need_login_dialog") != null));
        assertEquals("Please login to participate.", Backend.dialogText(main, "need_login_dialog"));

        main.getSupportFragmentManager().findFragmentByTag("need_login_dialog").getView()
                .findViewById(R.id.positive_btn).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The member logs in through MemberClient so the shared cookie store holds a session. Then
        // the login result is delivered by hand with result code 1 and isSuccessful true.
        Backend.loginNewMember(main);
        shadowOf(main).receiveResult(login, 1, new Intent().putExtra("isSuccessful", true));
        assertEquals(1, goodies.loginStatus);
        // After a pause and resume the logged-in load must show scrollView. stampIds[11] is the
        // twelfth id, matching the campaign's 12 stamps.
        controller.pause().resume();
        assertTrue(Backend.await(() -> goodies.scrollView.getVisibility() == View.VISIBLE));
        assertEquals(12, goodies.stampIds.length);
        assertEquals(112, goodies.stampIds[11]);
    }

    @Test
    public void closedCampaignShowsTheServerMessage() throws Exception {
        // The finally block reopens the campaign even if the wait fails, so the closed state does
        // not carry over to other tests.
        Backend.server().setCampaignRunning(false);
        try {
            openGoodies();
            assertTrue(Backend.await(() -> Backend.dialogText(main, "warning_dialog") != null));
        } finally {
            Backend.server().setCampaignRunning(true);
        }
        assertEquals("The campaign is not running at the moment.", Backend.dialogText(main, "warning_dialog"));
        // With the campaign closed, the whole rootView stays INVISIBLE and the server's info text
        // is shown in warning_dialog.
        assertEquals(View.INVISIBLE, goodies.rootView.getVisibility());
    }

    @Test
    public void responsesWaitUntilTheTabIsVisible() throws Exception {
        controller.setup();
        goodies = GoodiesFragment.newInstance();
        // The fragment is added with no container view, and onCreateView is called by hand so its
        // views exist while it is not the visible tab.
        main.getSupportFragmentManager().beginTransaction().add(goodies, "hidden").commitNow();
        goodies.onCreateView(main.getLayoutInflater(), null, null);
        GoodiesResponseHandler handler = new GoodiesResponseHandler(goodies);

        // While the fragment is not user-visible, a status 1 answer is only kept in
        // pendingMessage; making the fragment visible shows the kept text in warning_dialog.
        handler.onSuccess(200, null, new JSONObject("{\"status\":1,\"info\":\"Closed.\"}"));
        assertEquals("Closed.", goodies.pendingMessage);
        assertNull(Backend.dialogText(main, "warning_dialog"));
        goodies.setUserVisibleHint(true);
        assertTrue(Backend.await(() -> "Closed.".equals(Backend.dialogText(main, "warning_dialog"))));

        // A failure resets loginStatus to -1 and shows the connection toast even while the tab is
        // hidden, unlike the success message above.
        goodies.setUserVisibleHint(false);
        handler.onFailure(0, null, new IOException("refused"), (JSONObject) null);
        assertEquals(-1, goodies.loginStatus);
        assertEquals("Can't connect to server. Please make sure there is internet connection & restart the app.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardsOpenOnlyInSequence() throws Exception {
        openGoodiesAndLoad();
        // Fields are set directly: logged in, with the first reward already collected. So the
        // second image, id 102, may open, while the third must not.
        goodies.loginStatus = 1;
        goodies.downloaded[0] = true;
        goodies.promoImages[1].performClick();
        Intent stamp = shadowOf(main).getNextStartedActivity();
        assertEquals(StampActivity.class.getName(), stamp.getComponent().getClassName());
        assertEquals(102, stamp.getIntExtra("id", 0));

        // Skipping ahead starts nothing and shows the sequence warning instead.
        goodies.promoImages[2].performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Backend.await(() -> Backend.dialogText(main, "warning_dialog") != null));
        assertEquals("Please redeem in sequence!", Backend.dialogText(main, "warning_dialog"));

        // With loginStatus back at -1, even the first image opens nothing.
        goodies.loginStatus = -1;
        goodies.promoImages[0].performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void termsOpenOnceTheirAddressArrivesAndTheWalkthroughEndsOnPageFour() throws Exception {
        openGoodiesAndLoad();
        String url = goodies.termsUrl;
        // An empty termsUrl stands for an address that has not arrived yet, so the left button
        // must start nothing. Restoring it opens YoshinoyaWebActivity with that url.
        goodies.termsUrl = "";
        goodies.getView().findViewById(R.id.left_btn).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        goodies.termsUrl = url;
        goodies.getView().findViewById(R.id.left_btn).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(YoshinoyaWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/pages/tnc", web.getStringExtra("url"));

        goodies.getView().findViewById(R.id.right_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started intents, so the walkthrough is built from the right
        // button's intent by hand.
        InstructionActivity walkthrough = Robolectric.buildActivity(InstructionActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) walkthrough.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The looper is idled around each page change so the pager's callbacks run before the
        // start button is checked. Index 2 hides the button, and index 3, the last of four pages,
        // shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.INVISIBLE, walkthrough.startButton.getVisibility());
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, walkthrough.startButton.getVisibility());
        // Pressing start closes the walkthrough.
        walkthrough.startButton.performClick();
        assertTrue(walkthrough.isFinishing());
    }

    @Test
    public void goodStampCollectsTheRewardAndAWrongOneShowsTheReason() throws Exception {
        // Logging in before the tab opens means the first load already carries the session, so
        // loginStatus is 1 without a login result.
        Backend.loginNewMember(main);
        openGoodiesAndLoad();
        assertEquals(1, goodies.loginStatus);
        goodies.promoImages[0].performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        StampActivity stamp = Robolectric.buildActivity(StampActivity.class, intent).setup().get();
        // Touches go to stamp_layout; Backend.press sends one ACTION_MOVE that carries all five
        // pointers.
        View pad = stamp.findViewById(R.id.stamp_layout);

        // A wrong pattern sets isDialogShown at once. It clears once the server's reason is shown
        // in stamp_dialog.
        Backend.press(pad, Backend.WRONG_STAMP);
        assertTrue(stamp.isDialogShown);
        assertTrue(Backend.await(() -> Backend.dialogText(stamp, "stamp_dialog") != null));
        assertEquals("Invalid stamp. Please try again.", Backend.dialogText(stamp, "stamp_dialog"));
        assertFalse(stamp.isDialogShown);

        // Success starts AfterStampActivity and finishes the stamp screen. The activity built from
        // that intent shows the reward title and the terms text.
        Backend.press(pad, Backend.GOOD_STAMP);
        assertTrue(Backend.await(() -> shadowOf(stamp).peekNextStartedActivity() != null));
        Intent after = shadowOf(stamp).getNextStartedActivity();
        assertTrue(stamp.isFinishing());
        AfterStampActivity done = Robolectric.buildActivity(AfterStampActivity.class, after).setup().get();
        assertEquals("Free Green Tea", ((TextView) done.findViewById(R.id.title_view)).getText().toString());
        assertTrue(((TextView) done.findViewById(R.id.toc_content)).getText().toString().startsWith("One reward"));
        assertEquals("http://127.0.0.1:18080/images/reward-101.png", after.getStringExtra("imageUrl"));

        // After a pause and resume, downloaded[0] turns true, and the collected first reward is
        // disabled and drawn with bg_reward_1_collected.
        controller.pause().resume();
        assertTrue(Backend.await(() -> goodies.downloaded[0]));
        assertFalse(goodies.promoImages[0].isEnabled());
        assertEquals(R.drawable.bg_reward_1_collected,
                shadowOf(goodies.promoImages[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void verifyAnswersAreHandledByStatusAndCancellingClosesTheScreen() throws Exception {
        controller.setup();
        // The screen gets id 101 but no press, so the handler's callbacks are driven by hand.
        StampActivity stamp = Robolectric.buildActivity(StampActivity.class, new Intent().putExtra("id", 101)).setup().get();
        StampVerifyJsonHandler handler = new StampVerifyJsonHandler(stamp);
        // onStart shows progressDialog, and isDialogShown is set the way a press would set it.
        handler.onStart();
        stamp.isDialogShown = true;
        // An answer without a status shows its info and clears both the progress dialog and
        // isDialogShown.
        handler.onSuccess(200, null, new JSONObject("{\"info\":\"No status.\"}"));
        assertTrue(Backend.await(() -> "No status.".equals(Backend.dialogText(stamp, "stamp_dialog"))));
        assertFalse(stamp.progressDialog.isShowing());
        assertFalse(stamp.isDialogShown);

        // A status 0 answer whose data holds only successTitle starts nothing and leaves the
        // screen open.
        handler.onSuccess(200, null, new JSONObject("{\"status\":0,\"data\":{\"successTitle\":\"T\"}}"));
        assertNull(shadowOf(stamp).getNextStartedActivity());
        assertFalse(stamp.isFinishing());

        // Cancelling the progress dialog finishes StampActivity.
        handler.onStart();
        stamp.progressDialog.cancel();
        assertTrue(Backend.await(stamp::isFinishing));

        // Built with no extras at all, the screen still finishes from its back button.
        StampActivity other = Robolectric.buildActivity(StampActivity.class).setup().get();
        other.findViewById(R.id.back_btn).performClick();
        assertTrue(other.isFinishing());
    }

}
