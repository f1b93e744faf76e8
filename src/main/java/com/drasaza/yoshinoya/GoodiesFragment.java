/*
 * Shows a grid of twelve reward slots for a stamp campaign and routes taps on them. onCreateView
 * wires the views and listeners and starts the terms fetch. onResume resets state and starts the
 * goodies fetch, whose handler fills the parallel arrays below, sets loginStatus and either shows
 * a server message or asks the user to log in. A result can land while the page is off screen, so
 * messages and login prompts wait in pendingMessage and loginStatus until setUserVisibleHint runs.
 * PromoClickListener reads the same arrays and loginStatus to decide whether a tap opens a stamp,
 * warns, or asks for login.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import api.GoodiesApi;
import api.TermsApi;

public class GoodiesFragment extends Fragment {

    /**
     * Shared by both layout listeners so that each can detach itself after its first callback.
     */
    static void removeLayoutListener(final View v, final ViewTreeObserver.OnGlobalLayoutListener list) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(list);
    }

    public static GoodiesFragment newInstance() {
        return new GoodiesFragment();
    }

    /**
     * The five arrays are parallel and indexed by slot 0 to 11: the image view, its unredeemed and
     * redeemed drawables, whether it is redeemed, and the server id passed to the stamp screen.
     */
    final ImageView[] promoImages = new ImageView[12];
    final int[] rewardDrawableIds = new int[12];
    final int[] collectedDrawableIds = new int[12];
    final boolean[] downloaded = new boolean[12];
    final int[] stampIds = new int[12];
    String campaignTitle;
    String campaignDesc;
    TextView countdownText;
    TextView dateText;
    /**
     * -1 while unknown, meaning before a fetch or after a failed one, and otherwise the server's
     * isLogin value. At 0 the page asks the user to log in, and at 1 slot taps open stamps.
     */
    int loginStatus = -1;
    /**
     * Set by setUserVisibleHint so that the response handlers know whether to show dialogs now or
     * leave them for later.
     */
    boolean userVisible;
    /**
     * A server message that arrived while the page was hidden, for setUserVisibleHint to show once it is visible.
     * Empty means none.
     */
    String pendingMessage = "";
    View rootView;
    /**
     * Set by TermsResponseHandler. While it is empty, the left button does nothing.
     */
    String termsUrl = "";
    View scrollView;

    public GoodiesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_goodies, container, false);

        // The order here fixes the slot index used by every parallel array and by the sequence
        // check in PromoClickListener.
        promoImages[0] = (ImageView) view.findViewById(R.id.promo_1);
        promoImages[1] = (ImageView) view.findViewById(R.id.promo_2);
        promoImages[2] = (ImageView) view.findViewById(R.id.promo_3);
        promoImages[3] = (ImageView) view.findViewById(R.id.promo_4);
        promoImages[4] = (ImageView) view.findViewById(R.id.promo_5);
        promoImages[5] = (ImageView) view.findViewById(R.id.promo_6);
        promoImages[6] = (ImageView) view.findViewById(R.id.promo_7);
        promoImages[7] = (ImageView) view.findViewById(R.id.promo_8);
        promoImages[8] = (ImageView) view.findViewById(R.id.promo_9);
        promoImages[9] = (ImageView) view.findViewById(R.id.promo_10);
        promoImages[10] = (ImageView) view.findViewById(R.id.promo_11);
        promoImages[11] = (ImageView) view.findViewById(R.id.promo_12);

        collectedDrawableIds[0] = R.drawable.bg_reward_1_collected;
        collectedDrawableIds[1] = R.drawable.bg_reward_2_collected;
        collectedDrawableIds[2] = R.drawable.bg_reward_3_collected;
        collectedDrawableIds[3] = R.drawable.bg_reward_4_collected;
        collectedDrawableIds[4] = R.drawable.bg_reward_5_collected;
        collectedDrawableIds[5] = R.drawable.bg_reward_6_collected;
        collectedDrawableIds[6] = R.drawable.bg_reward_7_collected;
        collectedDrawableIds[7] = R.drawable.bg_reward_8_collected;
        collectedDrawableIds[8] = R.drawable.bg_reward_9_collected;
        collectedDrawableIds[9] = R.drawable.bg_reward_10_collected;
        collectedDrawableIds[10] = R.drawable.bg_reward_11_collected;
        collectedDrawableIds[11] = R.drawable.bg_reward_12_collected;

        rewardDrawableIds[0] = R.drawable.bg_reward_1;
        rewardDrawableIds[1] = R.drawable.bg_reward_2;
        rewardDrawableIds[2] = R.drawable.bg_reward_3;
        rewardDrawableIds[3] = R.drawable.bg_reward_4;
        rewardDrawableIds[4] = R.drawable.bg_reward_5;
        rewardDrawableIds[5] = R.drawable.bg_reward_6;
        rewardDrawableIds[6] = R.drawable.bg_reward_7;
        rewardDrawableIds[7] = R.drawable.bg_reward_8;
        rewardDrawableIds[8] = R.drawable.bg_reward_9;
        rewardDrawableIds[9] = R.drawable.bg_reward_10;
        rewardDrawableIds[10] = R.drawable.bg_reward_11;
        rewardDrawableIds[11] = R.drawable.bg_reward_12;

        ImageView leftButton = (ImageView) view.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(new LeftButtonClickListener(this));

        ImageView rightButton = (ImageView) view.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(new RightButtonClickListener(this));

        // Once laid out, the 5th and 8th items take the height of the 1st
        ViewTreeObserver vto = promoImages[0].getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws an exception, hence the
        // check.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new PromoOneLayoutListener(this));
        }

        // Once laid out, the 7th and 10th items take the height of the 3rd
        ViewTreeObserver vto2 = promoImages[2].getViewTreeObserver();
        if (vto2.isAlive()) {
            vto2.addOnGlobalLayoutListener(new PromoThreeLayoutListener(this));
        }

        AssetManager am = getActivity().getAssets();
        Typeface typeFace = Typeface.createFromAsset(am, "LeagueGothic-Regular.otf");

        countdownText = (TextView) view.findViewById(R.id.countdown_text);
        countdownText.setTypeface(typeFace);

        dateText = (TextView) view.findViewById(R.id.date_text);
        dateText.setTypeface(typeFace);

        // Each listener keeps its own index, so a tap knows which slot to check and which stamp id
        // to send.
        for (int i = 0; i < promoImages.length; i++) {
            promoImages[i].setOnClickListener(new PromoClickListener(this, i));
        }

        rootView = view.findViewById(R.id.root_view);
        // Both containers start hidden. GoodiesResponseHandler reveals root_view only for a data
        // response and scroll_view only when the user is logged in.
        rootView.setVisibility(View.INVISIBLE);

        scrollView = view.findViewById(R.id.scroll_view);
        scrollView.setVisibility(View.INVISIBLE);

        // Terms load once per view creation, while goodies reload on every onResume.
        loadTerms();

        return view;
    }

    private void loadTerms() {
        TermsApi.fetch(getActivity(), new TermsResponseHandler(this));
    }

    private void loadGoodies() {
        GoodiesApi.fetch(getActivity(), new GoodiesResponseHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing these first means setUserVisibleHint shows nothing left over from the previous
        // fetch while the new one is in flight.
        loginStatus = -1;
        pendingMessage = "";

        loadGoodies();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            userVisible = true;

            // A pending server message wins over the login prompt. The prompt appears only when
            // nothing is pending and the last fetch reported loginStatus 0.
            if (!pendingMessage.isEmpty()) {
                showWarningDialog(pendingMessage);
            }
            else if (loginStatus == 0)
                showLoginDialog();
        }
        else
            userVisible = false;
    }

    /**
     * The tag lookup keeps a second login dialog from stacking on one that is already showing. If
     * show throws IllegalStateException, as it does once the activity has saved its state, the
     * dialog is skipped.
     */
    final void showLoginDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("need_login_dialog");
        if (prev == null) {
            TwoButtonDialogFragment newFragment = TwoButtonDialogFragment.newInstance(
                    "Please login to participate.", "Login", "Cancel");
            newFragment.setListener(new GoodiesLoginListener(this));
            try{
                newFragment.show(ft, "need_login_dialog");
            } catch (IllegalStateException e) {}
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one GoodiesLoginListener uses to start LoginActivity. A successful
        // login marks the user as logged in and drops any pending message.
        if (requestCode == 1) {
            if (data != null) {
                boolean isLoginSuccessful = data.getBooleanExtra("isSuccessful", false);

                if (isLoginSuccessful) {
                    loginStatus = 1;
                    pendingMessage = "";
                }
            }
        }
    }

    /**
     * Unlike the login dialog, an existing warning is replaced rather than kept, and the
     * transaction is added to the back stack.
     */
    void showWarningDialog(String message) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("warning_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        OneButtonDialogFragment newFragment = OneButtonDialogFragment.newInstance(message, "OK");
        try{
            newFragment.show(ft, "warning_dialog");
        } catch (IllegalStateException e) {}
    }
}
