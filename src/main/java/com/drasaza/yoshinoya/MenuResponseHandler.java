package com.drasaza.yoshinoya;

import com.loopj.android.http.JsonHttpResponseHandler;

import d.a.a.a.e_2;

import org.json.JSONObject;

class MenuResponseHandler extends JsonHttpResponseHandler {

    final MenuFragment fragment;

    MenuResponseHandler(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The spinner also shows for loads that no swipe started.
        fragment.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onSuccess(int statusCode, e_2[] headers, JSONObject response) {
        // Refreshing is switched off on both success and failure. After a failure the list stays
        // empty, because it was cleared before the load.
        if (fragment.swipeRefresh.a()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        MenuFragment.accessHandleMenuResponse(fragment, response);
    }

    @Override
    public void onFailure(int statusCode, e_2[] headers, Throwable e, JSONObject response) {
        if (fragment.swipeRefresh.a()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
