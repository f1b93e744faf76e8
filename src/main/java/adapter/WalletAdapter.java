/*
 * Binds each WalletItem to a row_wallet_item view, whose root is itself the TextView showing the
 * title. It gives every row a click listener that carries the item's id, so a tap opens the stamp
 * screen for that reward.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasaza.yoshinoya.R;

import model.WalletItem;

import java.util.ArrayList;

/**
 * Wallet rows: each collected reward's title. Tapping a row opens its stamp screen to redeem it.
 */
public class WalletAdapter extends ArrayAdapter<WalletItem> {

    public WalletAdapter(Context context, ArrayList<WalletItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_wallet_item, parent, false);
        }
        WalletItem item = getItem(position);
        ((TextView) convertView).setText(item.getTitle());
        // A new listener is set on every bind, so a recycled row never keeps the id of the item it
        // showed before.
        convertView.setOnClickListener(new WalletItemClickListener(getContext(), item.getId()));
        return convertView;
    }
}
