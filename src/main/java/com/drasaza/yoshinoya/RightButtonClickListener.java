/*
 * Opens InstructionActivity from the goodies page with a fade transition. Unlike the left button,
 * it needs no data from the fetches.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;
import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
    final GoodiesFragment fragment;

    RightButtonClickListener(GoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), InstructionActivity.class));
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
