/*
 * Password reset screen with an email field and submit and cancel buttons, each handled by a
 * listener class that receives this activity. resetPassword sends the email through
 * PasswordClient, and the answer goes to ResetPasswordJsonHandler. showSuccessDialog presents the
 * result.
 */
package com.drasaza.yoshinoya;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;
import android.widget.TextView;

import com.drasaza.yoshinoya.api.PasswordClient;

public class ResetPasswordActivity extends FragmentActivity {
    /**
     * Package-visible so that classes given this activity can reach the field and the progress
     * dialog.
     */
    EditText emailView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        emailView = (EditText) findViewById(R.id.email_view);

        TextView submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new ResetPasswordSubmitListener(this));

        TextView cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new ResetPasswordCloseListener(this));
    }

    /**
     * Returns before the request completes; ResetPasswordJsonHandler receives the answer later.
     */
    final void resetPassword(String email) {
        PasswordClient.resetPassword(this, email, new ResetPasswordJsonHandler(this));
    }

    /**
     * Committed allowing state loss, so a late answer shows on return. ResetPasswordResultListener is
     * attached before the dialog is shown.
     */
    final void showSuccessDialog(String message) {
        // Any earlier dialog with the same tag is removed in the same transaction, and the back
        // stack entry lets Back dismiss the new one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("success_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        OneButtonDialogFragment newFragment = OneButtonDialogFragment.newInstance(message, "OK");
        newFragment.setListener(new ResetPasswordResultListener(this));
        ft.add(newFragment, "success_dialog");
        ft.commitAllowingStateLoss();
    }
}
