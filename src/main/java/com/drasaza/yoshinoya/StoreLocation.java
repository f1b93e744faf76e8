package com.drasaza.yoshinoya;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One store from the bundled store data.
 */
public class StoreLocation {
    private final String name;
    private final String address;
    private final LatLng latLng;

    public StoreLocation(JSONObject json) throws JSONException {
        name = json.getString("name");
        address = json.getString("address");
        latLng = new LatLng(json.getDouble("latitude"), json.getDouble("longitude"));
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The store list shows each store by its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
