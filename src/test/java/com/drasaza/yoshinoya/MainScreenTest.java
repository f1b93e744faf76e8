/*
 * Exercises the main screen and the screens around it: the splash delay, the four-tab pager, menu
 * categories loaded from the server, the cart and order dialog, and the About and web pages. setUp
 * builds MainActivity directly and takes its MenuFragment. Most tests drive that fragment by
 * tapping category buttons through Backend.tap, then wait on the adapter with Backend.await.
 * Private state such as the refresh listener and the cart badge is read through reflection.
 * Response handlers and parsing tasks are built directly to reach the failure and malformed-data
 * paths.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import model.MenuItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    MainActivity main;
    MenuFragment menu;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = Backend.fragment(main, MenuFragment.class);
    }

    @Test
    public void splashOpensMainActivityWithMenuTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts before the delay; after two seconds of main-looper time the splash
        // launches MainActivity and finishes itself.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // These checks use the MainActivity built in setUp, not one launched by the splash: it
        // opens on the menu tab with the menu button tinted and the badge at zero.
        assertEquals(0, main.mainPager.getCurrentItem());
        assertNotNull(main.menuButton.getColorFilter());
        assertEquals("Donburi Express", text(R.id.title_view));
        assertEquals("0", badge());
    }

    @Test
    public void eachTabShowsItsPageAndTintsOnlyItsButton() {
        ImageView[] buttons = {main.menuButton, main.locateButton, main.goodiesButton, main.walletButton};
        Class<?>[] pages = {MenuFragment.class, LocateFragment.class, GoodiesFragment.class, WalletFragment.class};
        // Walking from the last tab to the first makes every click move the pager, including the
        // final menu click that leaves the locate page. A tinted button is one with a non-null
        // colour filter.
        for (int i = buttons.length - 1; i >= 0; i--) {
            buttons[i].performClick();
            assertEquals(i, main.mainPager.getCurrentItem());
            assertNotNull(Backend.fragment(main, pages[i].asSubclass(android.support.v4.app.Fragment.class)));
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(i == j, buttons[j].getColorFilter() != null);
            }
        }

        // Pressing back on the wallet tab finishes the activity, unlike pressing back inside a
        // menu category below.
        main.walletButton.performClick();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void categoryListsItsItemsFromTheServerAndBackReturns() throws Exception {
        Backend.tap(menu.bowlButton);
        assertEquals("Bowl", text(R.id.title_view));
        assertTrue(Backend.await(() -> menu.adapter.getCount() == 3));
        assertEquals("Beef Bowl", menu.adapter.getItem(0).getName());
        assertFalse(menu.swipeRefresh.isRefreshing());

        // Pressing back inside a category returns the fragment to mode 0 and restores the main
        // title instead of closing the activity.
        main.onBackPressed();
        assertEquals(0, menu.mode);
        assertEquals("Donburi Express", text(R.id.title_view));
        assertFalse(main.isFinishing());

        Backend.tap(menu.sidekicksButton);
        assertEquals("Side Kicks", text(R.id.title_view));
        assertTrue(Backend.await(() -> menu.adapter.getCount() == 3));
        assertEquals("Miso Soup", menu.adapter.getItem(0).getName());

        // pull-to-refresh empties the list and loads the same category again
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private field mListener, so the test reads
        // it reflectively and calls onRefresh as a pull gesture would.
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(menu.swipeRefresh)).onRefresh();
        // The adapter is emptied synchronously before the reload arrives, which is why the count
        // is zero before the wait.
        assertEquals(0, menu.adapter.getCount());
        assertTrue(Backend.await(() -> menu.adapter.getCount() == 3));
        assertEquals("Miso Soup", menu.adapter.getItem(0).getName());

        // While a category is open, left_btn acts as back; at the top level the same button opens
        // About, as infoOpensAboutWithTwoPagesAndBackClosesIt shows.
        main.findViewById(R.id.left_btn).performClick();
        assertEquals("Donburi Express", text(R.id.title_view));
        assertEquals(0, menu.mode);
    }

    @Test
    public void failedMenuLoadStopsTheSpinnerAndLeavesTheListEmpty() {
        Backend.tap(menu.comboButton);
        // The handler is built directly so onStart and onFailure can be driven by hand. Clearing
        // the adapter first gives a known empty list, and the failure must stop the spinner
        // without adding anything.
        MenuResponseHandler handler = new MenuResponseHandler(menu);
        handler.onStart();
        assertTrue(menu.swipeRefresh.isRefreshing());
        menu.adapter.clear();
        handler.onFailure(0, null, new IOException("refused"), (JSONObject) null);
        assertFalse(menu.swipeRefresh.isRefreshing());
        assertEquals(0, menu.adapter.getCount());
    }

    @Test
    public void parseKeepsTheItemsBeforeABrokenEntry() throws Exception {
        JSONObject json = new JSONObject("{\"data\":[{\"name\":\"A\",\"price\":1},{\"name\":\"B\",\"price\":2},"
                + "{\"name\":\"C\"},{\"name\":\"D\",\"price\":4}]}");
        // Entries A and B parse, but C has no price. D is dropped although it is valid, so parsing
        // stops at the first broken entry and keeps only what came before. An object without data
        // gives an empty list.
        List<MenuItem> items = new ParseMenuTask(menu).parseMenuItems(json);
        assertEquals(2, items.size());
        assertEquals("B", items.get(1).getName());
        assertEquals(0, new ParseMenuTask(menu).parseMenuItems(new JSONObject("{}")).size());
    }

    @Test
    public void eachTapAddsToTheCartAndOrderListsItWithTheTotal() throws Exception {
        main.findViewById(R.id.order_btn).performClick();
        assertTrue(Backend.await(() -> Backend.dialogText(main, "order_dialog") != null));
        assertEquals("Your cart is empty.", Backend.dialogText(main, "order_dialog"));

        Backend.tap(menu.ramenButton);
        assertTrue(Backend.await(() -> menu.adapter.getCount() == 3));
        ListView list = (ListView) main.findViewById(R.id.menu_list);
        list.performItemClick(null, 0, 0);
        // Each tap on a row adds one item to the cart, repeats included, so three taps set the
        // badge to 3.
        assertEquals("1", badge());
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 0, 0);
        assertEquals("3", badge());

        main.findViewById(R.id.order_btn).performClick();
        assertTrue(Backend.await(() -> Backend.dialogText(main, "order_dialog").contains("Total")));
        // Repeated items are listed once per tap, in tap order, rather than merged, and the total
        // is their sum: 14.50 + 13.90 + 14.50 = 42.90.
        assertEquals("Shoyu Ramen  14.50\nKatsu Curry  13.90\nShoyu Ramen  14.50\n\nTotal: 42.90",
                Backend.dialogText(main, "order_dialog"));
    }

    @Test
    public void infoOpensAboutWithTwoPagesAndBackClosesIt() {
        main.findViewById(R.id.left_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        // The intent captured from the click is passed to a fresh AboutActivity, because
        // Robolectric records the launch without creating the activity.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) about.findViewById(R.id.about_image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(about.findViewById(R.id.indicator_view) instanceof CirclePageIndicator);
        about.findViewById(R.id.back_btn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrlAndBackClosesIt() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18080/pages/tnc");
        YoshinoyaWebActivity web = Robolectric.buildActivity(YoshinoyaWebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:18080/pages/tnc", shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.back_btn).performClick();
        assertTrue(web.isFinishing());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String badge() throws Exception {
        // cartCountText is private to MenuFragment, so the badge text is read reflectively.
        Field field = MenuFragment.class.getDeclaredField("cartCountText");
        field.setAccessible(true);
        return ((TextView) field.get(menu)).getText().toString();
    }
}
