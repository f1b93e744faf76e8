/*
 * Marker tap handler for StoreMapFragment. Tapping the selected marker clears the selection;
 * tapping any other marker replaces it. The fragment's listener is told in both cases.
 */
package com.drasaza.yoshinoya;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickHandler implements GoogleMap.OnMarkerClickListener {
    private final StoreMapFragment owner;

    MarkerClickHandler(StoreMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(marker.equals(owner.selectedMarker)) {
            owner.deselectMarker();
            owner.listener.onDeselected();
        } else {
            owner.deselectMarker();

            owner.selectMarker(marker);
            // If the tapped marker has no entry in itemsByMarker, onSelected receives null.
            owner.listener.onSelected(owner.itemsByMarker.get(marker));
        }
        // Returning true consumes the tap, so the map skips its own default marker behaviour.
        return true;
    }
}
