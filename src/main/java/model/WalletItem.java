/*
 * Immutable wallet entry read from JSON. getInt and getString throw JSONException when id or title
 * is missing, so a bad entry never becomes an item.
 */
package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One collected reward in the wallet.
 */
public class WalletItem {
    private final int id;
    private final String title;

    public WalletItem(JSONObject json) throws JSONException {
        id = json.getInt("id");
        title = json.getString("title");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
