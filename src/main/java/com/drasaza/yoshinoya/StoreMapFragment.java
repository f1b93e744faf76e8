package com.drasaza.yoshinoya;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import map.MapAdapter;
import com.drasaza.yoshinoya.StoreLocation;

/**
 * Shows StoreLocation markers and tracks at most one selected marker. Selection changes from
 * marker taps are reported through listener.
 */
public class StoreMapFragment extends com.google.android.gms.maps.h {

    SelectionListener listener;

    private StoreLocation selectedItem;
    com.google.android.gms.maps.model.c_2 selectedMarker;

    /**
     * Holds one marker per distinct LatLng, so items at the same position reuse one marker.
     */
    private final com.google.a.b.b_2<LatLng, com.google.android.gms.maps.model.c_2> markersByPosition = com.google.a.b.e.a();

    /**
     * Reverse lookup that MarkerClickHandler uses to find the item behind a tapped marker.
     */
    final Map<com.google.android.gms.maps.model.c_2, StoreLocation> itemsByMarker = new HashMap<>();

    public static StoreMapFragment newInstance() {
        return new StoreMapFragment();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.a(inflater, container, savedInstanceState);

        // Any exception from setupMap is ignored, so the view from super.a is still returned.
        try {
            setupMap();
        } catch (Exception e) {
        }


        return v;
    }

    private void setupMap() {
        com.google.android.gms.maps.j settings = b().c();
        settings.d(true);
        settings.b(false);
        settings.c(false);
        settings.a(false);

        b().a(new MapAdapter(j()));
        b().a(false);
        b().a(com.google.android.gms.maps.b_2.a(15.0F));
        b().a(new MarkerClickHandler(this));
    }

    public void clearMap() {

        try {
            b().b();
        } catch (Exception e) {
        }
        // The local maps and selection are reset even when b().b() throws.
        markersByPosition.clear();
        itemsByMarker.clear();

        selectedItem = null;
        selectedMarker = null;

    }

    public void showItems(Iterable<StoreLocation> items) {

        boolean initialFocus = false;
        for(StoreLocation item : items) {
            // Only the first item is passed to b().a, with 18.0F, the same value that selectMarker
            // uses.
            if(!initialFocus && b() != null) {
                b().a(com.google.android.gms.maps.b_2.a(item.getLatLng(), 18.0F));
                initialFocus = true;
            }

            com.google.android.gms.maps.model.c_2 m = null;
            LatLng location = item.getLatLng();
            if(markersByPosition.containsKey(location)) {
                m = markersByPosition.get(location);
            } else if (b() != null){
                m = b().a(new MarkerOptions().a(location));
                markersByPosition.put(location, m);
            }

            // When two items share a position, their shared marker maps to the later item.
            itemsByMarker.put(m, item);

            // Reused markers also get the disabled icon again.
            if (m != null) {
                m.a(com.google.android.gms.maps.model.b_2.a(R.drawable.ic_marker_disabled));
            }
        }
    }

    final void deselectMarker() {
        if(selectedMarker != null) {
            try {
                selectedMarker.a(com.google.android.gms.maps.model.b_2.a(R.drawable.ic_marker_disabled));
            } catch (IllegalArgumentException ex) {
                return;
            } finally {
                // selectedMarker is cleared even when the icon reset throws and the method returns
                // early.
                selectedMarker = null;
            }
        }
    }

    public void selectItem(StoreLocation item) {
        // This local shadows the field and is read before deselectMarker clears the field. Only
        // items given to showItems can be selected, and this path never notifies listener.
        com.google.android.gms.maps.model.c_2 selectedMarker = markersByPosition.get(item.getLatLng());
        deselectMarker();
        if(selectedMarker != null) {
            selectedItem = item;
            selectMarker(selectedMarker);
        }
    }

    void selectMarker(com.google.android.gms.maps.model.c_2 marker) {
        marker.a(com.google.android.gms.maps.model.b_2.a(R.drawable.ic_marker_enabled));
        b().a(com.google.android.gms.maps.b_2.a(marker.a(), 18.0F));
        selectedMarker = marker;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelected(StoreLocation item);
        void onDeselected();
    }
}
