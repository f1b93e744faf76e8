/*
 * Login screen with email and password fields, a submit button, and links to sign up, reset the
 * password or go back. Each control is handled by a listener class that receives this activity.
 * validateInput checks that both fields are filled and shows a warning dialog that lists the
 * problems. accessLogin sends the credentials through MemberClient with a LoginResponseHandler,
 * and showSuccessDialog shows the result with a LoginDialogListener on its button.
 */
package com.drasaza.yoshinoya;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasaza.yoshinoya.api.MemberClient;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends FragmentActivity {
    /**
     * Package-visible so that the listener and handler classes given this activity can read them.
     */
    EditText emailView;
    EditText passwordView;
    /**
     * Not assigned in this class; package visibility lets the other classes given this activity
     * reach it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        emailView = (EditText) findViewById(R.id.email_view);
        emailView.setTypeface(typeface);

        passwordView = (EditText) findViewById(R.id.password_view);
        passwordView.setTypeface(typeface);

        TextView loginButton = (TextView) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginSubmitListener(this));

        TextView signUpButton = (TextView) findViewById(R.id.sign_up_btn);
        signUpButton.setOnClickListener(new RegisterOpenListener(this));

        ImageView backButton = (ImageView) findViewById(R.id.left_btn);
        backButton.setOnClickListener(new LoginBackListener(this));

        TextView forgetPasswordBtn = (TextView) findViewById(R.id.forget_password_btn);
        forgetPasswordBtn.setOnClickListener(new ResetPasswordOpenListener(this));
    }

    // entry point for LoginSubmitListener, which cannot reach the private method
    static void accessLogin(LoginActivity activity, String email, String password) {
        activity.login(email, password);
    }

    /**
     * Returns at once; the outcome arrives later in LoginResponseHandler.
     */
    private void login(String email, String password) {
        MemberClient.login(this, email, password, new LoginResponseHandler(this));
    }

    /**
     * Collects one message for each failed check before showing anything, so every problem appears
     * in a single dialog. Example: if both fields are empty, the dialog has two lines joined by a
     * newline; if both are filled, it returns true and shows no dialog.
     */
    final boolean validateInput() {
        List<String> errorList = new ArrayList<String>();

        if (emailView.getText().length() == 0 ) {
            errorList.add("- Email cannot be empty.");
        }

        if (passwordView.getText().length() == 0) {
            errorList.add("- Invalid password.");
        }

        if (!errorList.isEmpty()) {
            showWarningDialog(Joiner.on("\n").join(errorList));
            return false;
        }
        return true;
    }

    private void showWarningDialog(String message) {
        // Any earlier dialog with the same tag is removed in the same transaction, so only one
        // stays on screen, and the back stack entry lets Back dismiss the new one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("warning_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        OneButtonDialogFragment newFragment = OneButtonDialogFragment.newInstance(message, "OK");
        try {
            // show commits without allowing state loss, so after the state has been saved it
            // throws IllegalStateException. That exception is caught here and the warning is not
            // shown.
            newFragment.show(ft, "warning_dialog");
        } catch (IllegalStateException e) { }
    }

    /**
     * Committed allowing state loss, so an answer that arrives in the background shows on return.
     */
    final void showSuccessDialog(String message) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("success_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        OneButtonDialogFragment newFragment = OneButtonDialogFragment.newInstance(message, "OK");
        newFragment.setListener(new LoginDialogListener(this));
        // Added with a tag but no container, so the fragment appears only as a dialog.
        ft.add(newFragment, "success_dialog");
        ft.commitAllowingStateLoss();
    }
}
