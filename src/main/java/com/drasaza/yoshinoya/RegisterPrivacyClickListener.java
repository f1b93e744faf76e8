package com.drasaza.yoshinoya;

import android.content.Intent;
import android.view.View;

class RegisterPrivacyClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterPrivacyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // privacyUrl holds data.privacy set by RegisterPolicyHandler and must already be non-null.
        // An empty value makes the click do nothing.
        if (!activity.privacyUrl.isEmpty()) {
            Intent intent = new Intent(activity, YoshinoyaWebActivity.class);
            intent.putExtra("url", activity.privacyUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
