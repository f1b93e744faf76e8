package com.drasaza.yoshinoya;

import android.content.Intent;
import android.view.View;

class RegisterTermsClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterTermsClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // termsUrl holds data.tnc set by RegisterPolicyHandler and must already be non-null. An
        // empty value makes the click do nothing.
        if (!activity.termsUrl.isEmpty()) {
            Intent intent = new Intent(activity, YoshinoyaWebActivity.class);
            intent.putExtra("url", activity.termsUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
