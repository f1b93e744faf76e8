/*
 * Maps a tapped list row to the store at the same position and asks the fragment's map to select
 * it.
 */
package com.drasaza.yoshinoya;

import android.view.View;
import android.widget.AdapterView;

class StoreClickListener implements AdapterView.OnItemClickListener {

    final LocateFragment fragment;

    StoreClickListener(LocateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches an index in stores because the list's adapter is built on that same
        // list.
        fragment.mapFragment.selectItem(fragment.stores.get(position));
    }
}
