package map;

import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info windows for the store markers. The store details show beside the map, so a marker's info
 * window is an empty view.
 */
public class MapAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context context;

    public MapAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return new View(context);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
