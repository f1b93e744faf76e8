/*
 * On click, reads the cart from YoshinoyaApplication and builds one text with a line per item and
 * the summed total. It shows that text in a OneButtonDialogFragment tagged order_dialog.
 */
package com.drasaza.yoshinoya;

import android.view.View;

import model.MenuItem;

import java.util.List;

/**
 * Shows the cart: each item with its price, then the total. An empty cart says so.
 */
class OrderButtonListener implements View.OnClickListener {

    final MenuFragment fragment;

    OrderButtonListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached, because getActivity() returns null otherwise.
        YoshinoyaApplication app = (YoshinoyaApplication) fragment.getActivity().getApplication();
        List<MenuItem> items = app.getCartItems();
        String message;
        if (items.isEmpty()) {
            message = "Your cart is empty.";
        } else {
            StringBuilder builder = new StringBuilder();
            // Prices are summed as doubles and only the shown text is rounded: 1.10 + 2.20 adds to
            // about 3.3000000000000003 and shows as "3.30".
            double total = 0;
            for (MenuItem item : items) {
                builder.append(item.getName()).append("  ").append(String.format("%.2f", item.getPrice())).append("\n");
                total += item.getPrice();
            }
            message = builder.append("\nTotal: ").append(String.format("%.2f", total)).toString();
        }
        OneButtonDialogFragment.newInstance(message, "OK").show(fragment.getFragmentManager(), "order_dialog");
    }
}
