package com.drasaza.yoshinoya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Store tab: the stores from assets/stores.json on the map and in a list. The selected store's
 * name and address show under the map.
 */
public class LocateFragment extends Fragment {

    final List<StoreLocation> stores = new ArrayList<StoreLocation>();
    StoreMapFragment mapFragment;
    View detailsLayout;
    TextView nameText;
    TextView addressText;

    public static LocateFragment newInstance() {
        return new LocateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locate, container, false);

        detailsLayout = view.findViewById(R.id.details_layout);
        // Hidden until a store is selected.
        detailsLayout.setVisibility(View.GONE);
        nameText = (TextView) view.findViewById(R.id.name_text);
        addressText = (TextView) view.findViewById(R.id.address_text);

        stores.clear();
        stores.addAll(readStores());
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<StoreLocation>(getActivity(), android.R.layout.simple_list_item_1, stores));
        listView.setOnItemClickListener(new StoreClickListener(this));

        // A map fragment kept by the child manager from an earlier view is reused.
        mapFragment = (StoreMapFragment) getChildFragmentManager().findFragmentById(R.id.map_layout);
        if (mapFragment == null) {
            mapFragment = StoreMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.map_layout, mapFragment).commitNow();
        }
        mapFragment.setListener(new StoreSelectionListener(this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map fragment's view, and so its map, exists once this fragment starts.
        mapFragment.clearMap();
        mapFragment.showItems(stores);
    }

    /**
     * A broken file gives the stores read before the fault.
     */
    private List<StoreLocation> readStores() {
        List<StoreLocation> items = new ArrayList<StoreLocation>();
        try {
            InputStream in = getActivity().getAssets().open("stores.json");
            byte[] data = new byte[in.available()];
            in.read(data);
            in.close();
            JSONArray array = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                items.add(new StoreLocation(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
