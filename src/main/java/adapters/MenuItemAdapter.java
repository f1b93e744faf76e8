/*
 * Fills each row_menu_item view with a MenuItem's name and price, reusing rows the list hands back
 * instead of inflating them again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasaza.yoshinoya.R;

import model.MenuItem;

import java.util.List;

/**
 * Menu list rows: the item's name and its price.
 */
public class MenuItemAdapter extends ArrayAdapter<MenuItem> {

    public MenuItemAdapter(Context context, List<MenuItem> items) {
        // Resource id 0 is passed because getView below inflates its own layout rather than using
        // this one.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_menu_item, parent, false);
        }
        // The price is formatted with %.2f in the default locale, so 4.5 shows as "4.50" and 3.456
        // rounds to "3.46".
        MenuItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_text)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.price_text)).setText(String.format("%.2f", item.getPrice()));
        return convertView;
    }
}
