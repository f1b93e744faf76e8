/*
 * Applies the goodies fetch result to a GoodiesFragment by writing straight into its fields and
 * views. A status of 1 means the server sent a message instead of data, so the page stays hidden
 * and the message is either shown or parked. Any other status carries campaign text, the login
 * flag and per-slot redemption data, which decide what each slot shows and whether it can be
 * tapped. Both failure overloads reset loginStatus to -1 and hide the page.
 */
package com.drasaza.yoshinoya;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodiesResponseHandler extends JsonHttpResponseHandler {
    final GoodiesFragment fragment;

    GoodiesResponseHandler(GoodiesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        try {
            if (json.getInt("status") == 1) {
                fragment.rootView.setVisibility(View.INVISIBLE);

                String message = json.getString("info");

                // Shown now if visible. Otherwise it is parked in pendingMessage for setUserVisibleHint.
                if (fragment.userVisible) {
                    fragment.pendingMessage = "";
                    fragment.showWarningDialog(message);
                }
                else
                    fragment.pendingMessage = message;
            }
            else {
                fragment.rootView.setVisibility(View.VISIBLE);

                fragment.campaignTitle = json.getJSONObject("data").getString("campaignTitle");
                fragment.countdownText.setText(fragment.campaignTitle);
                fragment.campaignDesc = json.getJSONObject("data").getString("campaignDesc");
                fragment.dateText.setText(fragment.campaignDesc);
                // The rest of the fragment reads this value. PromoClickListener opens stamps only
                // at 1 and asks for login at 0.
                fragment.loginStatus = json.getJSONObject("data").getInt("isLogin");

                // When not logged in, the grid is hidden and, if visible, the login prompt opens.
                // Otherwise setUserVisibleHint prompts later.
                if (fragment.loginStatus == 0) {
                    fragment.scrollView.setVisibility(View.INVISIBLE);

                    if (fragment.userVisible) {
                        fragment.showLoginDialog();
                    }
                }
                else
                    fragment.scrollView.setVisibility(View.VISIBLE);

                JSONArray dataArray = json.getJSONObject("data").getJSONArray("data");

                // The arrays hold 12 slots, so this loop relies on the server sending at most 12
                // entries. When fewer arrive, the remaining slots keep their earlier values, which
                // are false and 0 on the first fetch.
                for (int i = 0; i < dataArray.length(); i++) {
                    fragment.downloaded[i] = dataArray.getJSONObject(i).
                            getInt("isDownloaded") == 1;
                    fragment.stampIds[i] = dataArray.getJSONObject(i).getInt("id");
                }

                // Runs over all 12 slots, not just the entries received. For example, downloaded =
                // true, true, false, … gives slots 0 and 1 the collected image and disables them
                // so they can't be tapped again, while every later slot gets the reward image and
                // stays enabled.
                for (int i = 0; i < fragment.downloaded.length; i++) {
                    if (fragment.downloaded[i]) {
                        fragment.promoImages[i].setImageResource(fragment.collectedDrawableIds[i]);
                        fragment.promoImages[i].setEnabled(false);
                    } else {
                        fragment.promoImages[i].setImageResource(fragment.rewardDrawableIds[i]);
                        fragment.promoImages[i].setEnabled(true);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jObj) {
        // This overload shows the toast whether or not the page is visible.
        fragment.loginStatus = -1;
        fragment.rootView.setVisibility(View.INVISIBLE);
        Toast.makeText(fragment.getActivity(), "Can't connect to server. " +
                "Please make sure there is internet connection & restart the app.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String string, Throwable throwable) {
        fragment.loginStatus = -1;
        fragment.rootView.setVisibility(View.INVISIBLE);

        // Here the toast appears only while the page is on screen.
        if (fragment.userVisible)
            Toast.makeText(fragment.getActivity(), "Can't connect to server. " +
                    "Please make sure there is internet connection & restart the app.", Toast.LENGTH_SHORT).show();
    }
}
