/*
 * Opens the terms URL from GoodiesFragment in YoshinoyaWebActivity with a fade. Until
 * TermsResponseHandler stores a URL, or if that fetch failed, termsUrl is empty and the tap does
 * nothing.
 */
package com.drasaza.yoshinoya;

import android.content.Intent;
import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
    final GoodiesFragment fragment;

    LeftButtonClickListener(GoodiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.termsUrl.isEmpty()) {
            Intent intent = new Intent(fragment.getActivity(), YoshinoyaWebActivity.class);
            intent.putExtra("url", fragment.termsUrl);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
