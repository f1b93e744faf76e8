/*
 * Keeps the shopping cart on the Application object, so every activity and fragment in the process
 * shares one list for as long as the process lives.
 */
package com.drasaza.yoshinoya;

import android.app.Application;

import model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class YoshinoyaApplication extends Application {

    private final ArrayList<MenuItem> cartItems = new ArrayList<MenuItem>();

    /**
     * Duplicates are kept, so adding the same item twice counts as two.
     */
    public void addCartItem(MenuItem item) {
        cartItems.add(item);
    }

    /**
     * Returns the live list itself, so changes made by a caller change the cart.
     */
    public List<MenuItem> getCartItems() {
        return cartItems;
    }

    public int getCartItemCount() {
        return cartItems.size();
    }
}
