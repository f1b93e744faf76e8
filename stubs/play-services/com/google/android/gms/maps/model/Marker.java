/*
 * Stand-in for Google Play services' Marker: its view on the stand-in map shows its icon.
 */
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {
    private final ImageView view;
    private final LatLng position;

    public Marker(ImageView view, LatLng position) {
        this.view = view;
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setImageResource(icon.resourceId);
    }

    public LatLng getPosition() {
        return position;
    }
}
