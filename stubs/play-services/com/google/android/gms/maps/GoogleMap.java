/*
 * Stand-in for Google Play services' GoogleMap: keeps the markers as views of the map fragment,
 * the camera as text above them, and hands marker clicks to the OnMarkerClickListener.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    private final LinearLayout layout;
    private final TextView cameraView;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private CameraUpdate camera = new CameraUpdate(null, 0);

    GoogleMap(LinearLayout layout, TextView cameraView) {
        this.layout = layout;
        this.cameraView = cameraView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Marker clicks never open an info window on the stand-in map, and it has no location layer.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * A zoom alone keeps the target; a new target keeps nothing of the old camera.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.target == null ? new CameraUpdate(camera.target, update.zoom) : update;
        cameraView.setText(camera.target == null ? "zoom " + camera.zoom
                : camera.target.latitude + ", " + camera.target.longitude + " zoom " + camera.zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(layout.getContext());
        final Marker marker = new Marker(view, options.getPosition());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        layout.addView(view);
        return marker;
    }

    /**
     * Removes every marker; the camera line stays.
     */
    public void clear() {
        layout.removeViews(1, layout.getChildCount() - 1);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
