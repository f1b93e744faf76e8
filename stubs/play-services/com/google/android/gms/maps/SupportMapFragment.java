/*
 * Stand-in for Google Play services' SupportMapFragment. No map is drawn: its view lists one
 * clickable image per marker (showing the marker's icon) under a line that shows the camera.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView cameraView = new TextView(getActivity());
        layout.addView(cameraView);
        map = new GoogleMap(layout, cameraView);
        return layout;
    }

    /**
     * Null until the view exists, as with the real map fragment.
     */
    public final GoogleMap getMap() {
        return map;
    }
}
