/*
 * Menu tab: shows four category tiles on a home layout, and a tap swaps in a details layout whose
 * list is filled from a network load. Listener classes hold this fragment and reach its private
 * steps through the static access methods. A load goes from MenuLoader to MenuResponseHandler to
 * ParseMenuTask, which fills the adapter. Tapping an item adds it to the app-wide cart and redraws
 * the cart badge.
 */
package com.drasaza.yoshinoya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.MenuItemAdapter;
import api.MenuLoader;
import model.MenuItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class MenuFragment extends Fragment {

    // variable section
    public int mode;
    /**
     * Category shown in the list, 1 to 4. showCategory sets it before loading, and pull-to-refresh
     * reuses it through loadMenuItems.
     */
    private int categoryId;
    private View homeLayout, detailsLayout;
    private View cartView;
    private TextView cartCountText;
    private TextView titleView;
    private ImageView backButton;
    ImageView bowlButton, comboButton, ramenButton, sidekicksButton;
    private ImageView cartButton;
    private DisplayMetrics displayMetrics;
    SwipeRefreshLayout swipeRefresh;
    MenuItemAdapter adapter;

    // entry points for the listener classes, which cannot reach the private methods
    static void accessUpdateCartBadge(MenuFragment fragment, int numberOfItems) {
        fragment.updateCartBadge(numberOfItems);
    }

    static void accessHandleMenuResponse(MenuFragment fragment, JSONObject json) {
        fragment.handleMenuResponse(json);
    }

    static void accessShowCategory(MenuFragment fragment, int category) {
        fragment.showCategory(category);
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        displayMetrics = getResources().getDisplayMetrics();

        // setup cart icon
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cart view is inflated with no parent, so it never appears on screen; captureCartIcon
        // draws it by hand.
        cartView = inflate.inflate(R.layout.view_cart_icon, null);
        cartCountText = (TextView) cartView.findViewById(R.id.num_txt);
        cartButton = (ImageView) rootView.findViewById(R.id.cart_btn);

        // setup views
        homeLayout = rootView.findViewById(R.id.home_layout);
        detailsLayout = rootView.findViewById(R.id.details_layout);
        detailsLayout.setVisibility(View.GONE);

        // setup adapter
        ListView menuList = (ListView) rootView.findViewById(R.id.menu_list);
        adapter = new MenuItemAdapter(getActivity(), new ArrayList<MenuItem>());
        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this));

        // setup views
        titleView = (TextView) rootView.findViewById(R.id.title_view);
        backButton = (ImageView) rootView.findViewById(R.id.left_btn);
        bowlButton = (ImageView) rootView.findViewById(R.id.bowl_btn);
        bowlButton.setOnTouchListener(new BowlTouchListener(this));
        comboButton = (ImageView) rootView.findViewById(R.id.combo_btn);
        comboButton.setOnTouchListener(new ComboTouchListener(this));
        ramenButton = (ImageView) rootView.findViewById(R.id.ramen_btn);
        ramenButton.setOnTouchListener(new RamenTouchListener(this));
        sidekicksButton = (ImageView) rootView.findViewById(R.id.sidekicks_btn);
        sidekicksButton.setOnTouchListener(new SidekicksTouchListener(this));

        // details swipe refresh
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.menu_details_swipe);
        swipeRefresh.setOnRefreshListener(new MenuRefreshListener(this));

        // order button
        ImageView orderButton = (ImageView) rootView.findViewById(R.id.order_btn);
        orderButton.setOnClickListener(new OrderButtonListener(this));

        // load content
        showHomeView();
        updateCartBadge(0);
        return rootView;
    }

    /**
     * Any number shows the list, but only 1 to 4 set a title, so another value keeps the previous
     * title. Old items are cleared before the load so the last category does not linger, and the
     * back button becomes a return to home.
     */
    private void showCategory(int category) {
        mode = 1;
        homeLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        adapter.clear();
        adapter.notifyDataSetChanged();
        categoryId = category;
        if (category == 1) {
            titleView.setText("Bowl");
        } else if (category == 2) {
            titleView.setText("Combo");
        } else if (category == 3) {
            titleView.setText("Ramen / Curry");
        } else if (category == 4) {
            titleView.setText("Side Kicks");
        }
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new CategoryBackListener(this));
        loadMenuItems();
    }

    /**
     * Forces a measure and layout of the detached view at the screen's pixel size, then paints it
     * into a new ARGB_4444 bitmap of its measured size; each call allocates a fresh bitmap.
     */
    private Bitmap captureCartIcon() {
        cartView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        cartView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        cartView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cartView.getMeasuredWidth(), cartView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        cartView.draw(canvas);
        return bitmap;
    }

    /**
     * The count text must be set before the capture because the bitmap is a snapshot of the view;
     * for example, 3 items draws a badge reading 3.
     */
    private void updateCartBadge(int numberOfItems) {
        cartCountText.setText(String.valueOf(numberOfItems));
        Bitmap newIcon = captureCartIcon();
        cartButton.setImageBitmap(newIcon);
    }

    /**
     * On the way home the back button becomes the about-screen opener, and pending menu requests
     * are cancelled.
     */
    public void showHomeView() {
        mode = 0;
        homeLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        titleView.setText("Donburi Express");
        backButton.setImageResource(R.drawable.ic_info);
        backButton.setOnClickListener(new AboutOpenListener(this));
        MenuLoader.cancelRequests();
    }

    /**
     * Loads the category set by the last showCategory call; MenuResponseHandler turns the refresh
     * spinner on and off.
     */
    final void loadMenuItems() {
        MenuLoader.load(getActivity(), categoryId, new MenuResponseHandler(this));
    }

    private void handleMenuResponse(JSONObject json) {
        // The serial executor runs parse tasks one at a time in the order they were submitted, so
        // the last response submitted is the one left in the list.
        new ParseMenuTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, json);
    }
}
