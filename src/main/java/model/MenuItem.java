package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One menu item as the server sends it. A missing name or price throws, which ends the parse.
 */
public class MenuItem {
    private final String name;
    private final double price;

    public MenuItem(JSONObject json) throws JSONException {
        name = json.getString("name");
        price = json.getDouble("price");
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
