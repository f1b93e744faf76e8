/*
 * Google map fragment that shows store locations as markers and keeps at most one marker selected.
 * showItems reuses one marker per distinct position through a two-way position-to-marker map, and
 * records which StoreLocation each marker belongs to. MarkerClickHandler and selectItem use these
 * maps to swap icons and move the camera. showItems only adds, so clearMap is what empties the map
 * and resets this state.
 */
package com.drasaza.yoshinoya;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.HashMap;
import java.util.Map;

import map.MapAdapter;

public class StoreMapFragment extends SupportMapFragment {

    /**
     * Set through setListener. MarkerClickHandler calls it on every marker tap, so it must be set
     * before taps arrive.
     */
    SelectionListener listener;

    /**
     * Set only by selectItem, not by marker taps, and cleared by clearMap.
     */
    private StoreLocation selectedItem;
    Marker selectedMarker;

    /**
     * A BiMap needs unique values, so each marker belongs to exactly one position.
     */
    private final BiMap<LatLng, Marker> markersByPosition = HashBiMap.create();

    /**
     * Items sharing a position share one marker key, so the last item put for that position wins.
     */
    final Map<Marker, StoreLocation> itemsByMarker = new HashMap<>();

    public static StoreMapFragment newInstance() {
        return new StoreMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Any exception from setupMap is ignored, so the view from super.onCreateView is still returned.
        try {
            setupMap();
        } catch (Exception e) {
        }


        return v;
    }

    private void setupMap() {
        UiSettings settings = getMap().getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setMapToolbarEnabled(false);

        getMap().setInfoWindowAdapter(new MapAdapter(getActivity()));
        getMap().setMyLocationEnabled(false);
        // Zoom 15 is only the starting view. showItems and selectMarker later zoom to 18.
        getMap().moveCamera(CameraUpdateFactory.zoomTo(15.0F));
        getMap().setOnMarkerClickListener(new MarkerClickHandler(this));
    }

    public void clearMap() {

        try {
            getMap().clear();
        } catch (Exception e) {
        }
        // The local maps and selection are reset even when getMap().clear() throws.
        markersByPosition.clear();
        itemsByMarker.clear();

        selectedItem = null;
        selectedMarker = null;

    }

    public void showItems(Iterable<StoreLocation> items) {

        boolean initialFocus = false;
        for(StoreLocation item : items) {
            // Only the first item is passed to getMap().moveCamera, with 18.0F, the same value that selectMarker
            // uses.
            if(!initialFocus && getMap() != null) {
                getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(item.getLatLng(), 18.0F));
                initialFocus = true;
            }

            Marker m = null;
            LatLng location = item.getLatLng();
            // Items at exactly equal coordinates reuse one marker instead of stacking new ones.
            if(markersByPosition.containsKey(location)) {
                m = markersByPosition.get(location);
            } else if (getMap() != null){
                m = getMap().addMarker(new MarkerOptions().position(location));
                markersByPosition.put(location, m);
            }

            // With no map and no existing marker, m is null and the item is stored under a null
            // key, which HashMap accepts.
            itemsByMarker.put(m, item);

            if (m != null) {
                // Every marker, new or reused, is reset to the disabled icon, even one that
                // selectedMarker still points to.
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_disabled));
            }
        }
    }

    /**
     * Restores the disabled icon on the selected marker. The finally block clears selectedMarker
     * whether setIcon succeeds or throws IllegalArgumentException.
     */
    final void deselectMarker() {
        if(selectedMarker != null) {
            try {
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_disabled));
            } catch (IllegalArgumentException ex) {
                return;
            } finally {
                selectedMarker = null;
            }
        }
    }

    public void selectItem(StoreLocation item) {
        // This local shadows the field. Lookup is by exact position, so an item never passed to
        // showItems finds no marker, and only the deselection happens.
        Marker selectedMarker = markersByPosition.get(item.getLatLng());
        deselectMarker();
        if(selectedMarker != null) {
            selectedItem = item;
            selectMarker(selectedMarker);
        }
    }

    /**
     * Highlights the marker and zooms to 18, as showItems does for its first item. Callers
     * deselect the previous marker first.
     */
    void selectMarker(Marker marker) {
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_enabled));
        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18.0F));
        selectedMarker = marker;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * onSelected may receive null when a tapped marker has no entry in itemsByMarker.
     */
    public interface SelectionListener {
        void onSelected(StoreLocation item);
        void onDeselected();
    }
}
