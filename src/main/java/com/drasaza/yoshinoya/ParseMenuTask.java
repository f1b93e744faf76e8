/*
 * Turns a menu JSON response into MenuItem objects off the UI thread and puts them in the
 * fragment's list adapter. doInBackground parses on a worker thread, and onPostExecute then
 * replaces the adapter's contents on the UI thread.
 */
package com.drasaza.yoshinoya;

import android.os.AsyncTask;

import model.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParseMenuTask extends AsyncTask<JSONObject, Void, List<MenuItem>> {

    final MenuFragment fragment;

    ParseMenuTask(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<MenuItem> doInBackground(JSONObject... json) {
        return parseMenuItems(json);
    }

    @Override
    protected void onPostExecute(List<MenuItem> result) {
        showMenuItems(result);
    }

    /**
     * Clear, add and notify replace the whole list; a NullPointerException raised here is
     * swallowed.
     */
    protected void showMenuItems(List<MenuItem> items) {
        try {
            fragment.adapter.clear();
            fragment.adapter.addAll(items);
            fragment.adapter.notifyDataSetChanged();
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Reads only the first object's "data" array. Missing input or a missing array gives an empty
     * list, and a malformed entry stops the loop but keeps the items before it: good entries 0 and
     * 1 and a bad entry 2 give two items. The result is never null.
     */
    protected List<MenuItem> parseMenuItems(JSONObject... json) {
        List<MenuItem> menuItems = null;
        if (json != null && json[0] != null) {
            try {
                JSONArray jsonMenuItems = json[0].getJSONArray("data");
                menuItems = new ArrayList<MenuItem>(jsonMenuItems.length());
                try {
                    for (int i = 0; i < jsonMenuItems.length(); ++i) {
                        JSONObject jsonItem = jsonMenuItems.getJSONObject(i);
                        MenuItem menu = new MenuItem(jsonItem);
                        menuItems.add(menu);
                    }
                } catch (JSONException ignored) {
                }
            } catch (JSONException ignored) {
            }
        }
        if (menuItems == null) menuItems = new ArrayList<MenuItem>();
        return menuItems;
    }
}
