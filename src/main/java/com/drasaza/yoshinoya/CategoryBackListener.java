/*
 * Returns the menu fragment from a category list to its home tiles when the back button is
 * clicked.
 */
package com.drasaza.yoshinoya;

import android.view.View;

class CategoryBackListener implements View.OnClickListener {

    final MenuFragment fragment;

    CategoryBackListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showHomeView();
    }
}
