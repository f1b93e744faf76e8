/*
 * Applies the wallet fetch result to WalletFragment's views and login state. onStart shows the
 * refresh spinner, and every outcome turns it off. Success fills the header, builds one WalletItem
 * per array entry and sets a new adapter. Both kinds of failure hide the header, reset loginStatus
 * to -1, and show a toast only while the page is visible.
 */
package com.drasaza.yoshinoya;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.WalletAdapter;
import model.WalletItem;

class WalletResponseHandler extends JsonHttpResponseHandler {
    final WalletFragment fragment;

    WalletResponseHandler(WalletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.swipeLayout.setRefreshing(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        // Stopped before parsing so that a JSON error can't leave the spinner running.
        fragment.swipeLayout.setRefreshing(false);

        ArrayList<WalletItem> arrayList = new ArrayList<>();

        try {
            // The header is shown before parsing, so a malformed response can leave it visible
            // with its earlier text.
            fragment.countdownLayout.setVisibility(View.VISIBLE);
            fragment.countdownText.setText(json.getJSONObject("data").getString("campaignTitle"));
            fragment.dateText.setText(json.getJSONObject("data").getString("campaignDesc"));

            JSONArray dataArray = json.getJSONObject("data").getJSONArray("data");
            // Read after the array but before the list is built. A parse error in the items leaves
            // this new value in place while the list keeps its previous adapter.
            fragment.loginStatus = json.getJSONObject("data").getInt("isLogin");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                WalletItem item = new WalletItem(obj);
                arrayList.add(item);
            }

            // A fresh adapter replaces the old one on every fetch, so the list reflects the latest
            // response. An empty array gives an empty list.
            fragment.listView.setAdapter(new WalletAdapter(fragment.getActivity(), arrayList));

            // Prompts only when on screen. Otherwise setUserVisibleHint prompts once the page becomes visible.
            if (fragment.loginStatus == 0 && fragment.visible)
                fragment.showLoginDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jObj) {
        fragment.countdownLayout.setVisibility(View.GONE);
        fragment.swipeLayout.setRefreshing(false);
        // Reset to unknown so neither this class nor setUserVisibleHint shows a login dialog after a failed fetch.
        fragment.loginStatus = -1;

        if (fragment.visible) {
            Toast.makeText(fragment.getActivity(), "Can't connect to server. " +
                    "Please make sure there is internet connection & restart the app.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
        fragment.countdownLayout.setVisibility(View.GONE);
        fragment.swipeLayout.setRefreshing(false);
        fragment.loginStatus = -1;

        if (fragment.visible) {
            Toast.makeText(fragment.getActivity(), "Can't connect to server. " +
                    "Please make sure there is internet connection & restart the app.", Toast.LENGTH_LONG).show();
        }
    }
}
