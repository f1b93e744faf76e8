/*
 * Decides what a tap on one reward slot does, based on the fragment's loginStatus and downloaded
 * array.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;
import android.view.View;

class PromoClickListener implements View.OnClickListener {
    final GoodiesFragment fragment;
    final int index;

    PromoClickListener(GoodiesFragment fragment, int i) {
        this.fragment = fragment;
        index = i;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loginStatus == 1) {
            // Slots must be redeemed in order. Slot 0 is always open, and slot i opens only after
            // slot i-1 is redeemed, so tapping index 3 needs downloaded[2].
            if ((index > 0 && fragment.downloaded[index - 1]) || index == 0) {
                Intent intent = new Intent(fragment.getActivity(), StampActivity.class);
                intent.putExtra("id", fragment.stampIds[index]);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else {
                fragment.showWarningDialog("Please redeem in sequence!");
            }
        }
        else if (fragment.loginStatus == 0) {
            fragment.showLoginDialog();
        }
    }
}
