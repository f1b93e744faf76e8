/*
 * Handles the login dialog from GoodiesFragment. Login starts LoginActivity for a result with
 * request code 1, which the fragment's onActivityResult checks, and Cancel does nothing.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;

class GoodiesLoginListener implements TwoButtonDialogFragment.TwoButtonListener {
    final GoodiesFragment fragment;

    GoodiesLoginListener(GoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), 1);
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onNegativeClick() {
    }
}
