/*
 * Shows the user's stamp wallet as a list under a campaign header. Each onResume starts a fetch
 * whose WalletResponseHandler fills the header, the list adapter and loginStatus. The result can
 * arrive while this page is hidden, so the handler shows the login prompt only when the page is
 * visible; otherwise setUserVisibleHint shows it when the page comes on screen.
 * WalletLoginListener starts LoginActivity with request code 1, and onActivityResult reads its
 * result.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import api.StampReader;

public class WalletFragment extends Fragment {
    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    SwipeRefreshLayout swipeLayout;
    ListView listView;
    TextView countdownText;
    TextView dateText;
    View countdownLayout;

    /**
     * -1 until a fetch succeeds or after one fails, and otherwise the server's isLogin value. At 0
     * the page asks the user to log in.
     */
    int loginStatus = -1;
    boolean visible;

    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);

        swipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_layout);
        // Swipe-to-refresh is disabled, so this layout serves only as a spinner that the response
        // handler turns on and off.
        swipeLayout.setEnabled(false);

        listView = (ListView)view.findViewById(R.id.list_view);

        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "LeagueGothic-Regular.otf");

        countdownLayout = view.findViewById(R.id.countdown_layout);
        // The header stays gone until a fetch succeeds and is hidden again on failure.
        countdownLayout.setVisibility(View.GONE);
        countdownText = (TextView)view.findViewById(R.id.countdown_text);
        countdownText.setTypeface(typeFace);
        dateText = (TextView)view.findViewById(R.id.date_text);
        dateText.setTypeface(typeFace);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches every time onResume runs, so the list and login state pick up a login done meanwhile.
        loadWallet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login sets loginStatus to 1, so setUserVisibleHint stops asking the user to
        // log in.
        if (requestCode == 1) {
            if (data != null) {
                boolean isLoginSuccessful = data.getBooleanExtra("isSuccessful", false);

                if (isLoginSuccessful)
                    loginStatus = 1;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            visible = true;

            if (loginStatus == 0) {
                showLoginDialog();
            }
        }
        else
            visible = false;
    }

    private void loadWallet() {
        StampReader.fetch(getActivity(), new WalletResponseHandler(this));
    }

    final void showLoginDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Checking the tag prevents a second login dialog. If the state is already saved, show
        // throws and the dialog is skipped.
        Fragment prev = getFragmentManager().findFragmentByTag("need_login_dialog");
        if (prev == null) {
            TwoButtonDialogFragment newFragment = TwoButtonDialogFragment.newInstance(
                    "Please login to participate.", "Login", "Cancel");
            newFragment.setListener(new WalletLoginListener(this));
            try{
                newFragment.show(ft, "need_login_dialog");
            } catch (IllegalStateException e) {}
        }
    }
}
