/*
 * Opens the about screen from the menu fragment's info button with a fade-in and fade-out
 * transition.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;
import android.view.View;

class AboutOpenListener implements View.OnClickListener {

    final MenuFragment fragment;

    AboutOpenListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
        // The transition override follows startActivity so that it applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
