package com.drasaza.yoshinoya;

import android.view.View;

/**
 * Shows the store behind a tapped marker, and hides it when the marker is deselected.
 */
class StoreSelectionListener implements StoreMapFragment.SelectionListener {

    final LocateFragment fragment;

    StoreSelectionListener(LocateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(StoreLocation item) {
        fragment.nameText.setText(item.getName());
        fragment.addressText.setText(item.getAddress());
        fragment.detailsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeselected() {
        fragment.detailsLayout.setVisibility(View.GONE);
    }
}
