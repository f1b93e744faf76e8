/*
 * Connects a menu request to the fragment: the refresh spinner turns on when the request starts
 * and off when it ends. A successful JSON body is handed to the fragment for parsing in the
 * background.
 */
package com.drasaza.yoshinoya;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class MenuResponseHandler extends JsonHttpResponseHandler {

    final MenuFragment fragment;

    MenuResponseHandler(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        MenuFragment.accessHandleMenuResponse(fragment, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
        // A JSON failure only stops the spinner; the list stays as the refresh or category switch
        // left it, which is empty.
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
