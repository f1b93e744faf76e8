/*
 * Pull-to-refresh on the category list: empties the list at once, then reloads the current
 * category through the fragment.
 */
package com.drasaza.yoshinoya;

import android.support.v4.widget.SwipeRefreshLayout;

class MenuRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MenuFragment fragment;

    MenuRefreshListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadMenuItems();
    }
}
