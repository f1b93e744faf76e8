/*
 * Adds the item in the tapped row to the cart kept on the application object, then redraws the
 * badge with the new total, so a cart of 2 shows 3 after a tap.
 */
package com.drasaza.yoshinoya;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MenuFragment fragment;

    MenuItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YoshinoyaApplication app = (YoshinoyaApplication) fragment.getActivity().getApplication();
        app.addCartItem(fragment.adapter.getItem(position));
        MenuFragment.accessUpdateCartBadge(fragment, app.getCartItemCount());
    }
}
