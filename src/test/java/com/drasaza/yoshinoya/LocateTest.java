/*
 * Drives MainActivity's store locator tab and checks how marker taps, list taps and direct
 * map-fragment calls change the marker icons, the camera text and the details panel. setUp opens
 * the tab through locateButton. Every test then reads the map fragment's view, where child 0 is a
 * TextView holding the camera position and the later children are ImageView markers. The icon and
 * camera helpers read those children, and store builds StoreLocation values for tests that bypass
 * the list.
 */
package com.drasaza.yoshinoya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocateTest {
    MainActivity main;
    LocateFragment locate;
    ViewGroup map;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.locateButton.performClick();
        locate = Backend.fragment(main, LocateFragment.class);
        map = (ViewGroup) locate.mapFragment.getView();
    }

    @Test
    public void markersSelectAndDeselectAndTheListSelectsToo() {
        // Five children are the camera label plus four markers. Each marker starts disabled and
        // nothing is selected, so the details panel is hidden.
        assertEquals(5, map.getChildCount());
        for (int i = 1; i <= 4; i++) assertEquals(R.drawable.ic_marker_disabled, icon(i));
        assertEquals("3.139, 101.6869 zoom 18.0", camera());
        assertEquals(View.GONE, locate.detailsLayout.getVisibility());

        // Child 2 is the second marker; selecting it moves the camera to that store and fills the
        // details panel with its name and address.
        map.getChildAt(2).performClick();
        assertEquals(R.drawable.ic_marker_enabled, icon(2));
        assertEquals("3.1177, 101.6776 zoom 18.0", camera());
        assertEquals(View.VISIBLE, locate.detailsLayout.getVisibility());
        assertEquals("Riverside Store", locate.nameText.getText().toString());
        assertEquals("8 River Road", locate.addressText.getText().toString());

        map.getChildAt(3).performClick();
        assertEquals(R.drawable.ic_marker_disabled, icon(2));
        assertEquals(R.drawable.ic_marker_enabled, icon(3));
        assertEquals("Station Store", locate.nameText.getText().toString());

        // Tapping the marker that is already selected deselects it and hides the panel.
        map.getChildAt(3).performClick();
        assertEquals(R.drawable.ic_marker_disabled, icon(3));
        assertEquals(View.GONE, locate.detailsLayout.getVisibility());

        ((ListView) locate.getView().findViewById(R.id.list_view)).performItemClick(null, 3, 3);
        assertEquals(R.drawable.ic_marker_enabled, icon(4));
        assertEquals("3.1502, 101.6154 zoom 18.0", camera());
    }

    @Test
    public void storesAtOnePositionShareAMarkerAndTheLaterWins() throws Exception {
        StoreLocation first = store("First", 1, 2);
        StoreLocation second = store("Second", 1, 2);
        locate.mapFragment.clearMap();
        locate.mapFragment.showItems(Arrays.asList(first, second));
        // Both stores share one position, so only one marker follows the camera label, and tapping
        // it shows the store that was added last.
        assertEquals(2, map.getChildCount());
        map.getChildAt(1).performClick();
        assertEquals("Second", locate.nameText.getText().toString());
    }

    @Test
    public void selectingAnUnknownStoreSelectsNoMarker() throws Exception {
        map.getChildAt(2).performClick();
        // Asking for a store with no marker clears the current selection: child 2 reverts to
        // disabled and selectedMarker becomes null, while the camera stays on the last selected
        // store.
        locate.mapFragment.selectItem(store("Elsewhere", 9, 9));
        for (int i = 1; i <= 4; i++) assertEquals(R.drawable.ic_marker_disabled, icon(i));
        assertEquals("3.1177, 101.6776 zoom 18.0", camera());
        assertNull(locate.mapFragment.selectedMarker);
    }

    private static StoreLocation store(String name, double lat, double lng) throws Exception {
        return new StoreLocation(new JSONObject().put("name", name).put("address", "1 Road")
                .put("latitude", lat).put("longitude", lng));
    }

    private int icon(int child) {
        // Returns the drawable resource id the marker image was created from, as recorded by
        // Robolectric's shadow, so enabled and disabled icons can be compared.
        return shadowOf(((ImageView) map.getChildAt(child)).getDrawable()).getCreatedFromResId();
    }

    private String camera() {
        return ((TextView) map.getChildAt(0)).getText().toString();
    }
}
