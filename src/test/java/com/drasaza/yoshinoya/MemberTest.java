/*
 * Covers the member flows reached from LoginActivity: login, sign-up through RegisterActivity,
 * password reset, and the one-button dialog they use to report results. Tests fill fields through
 * type and click buttons. They then wait with Backend.await for a dialog text or toast, because
 * server answers arrive asynchronously. Backend.newMember supplies an email whose password here is
 * secret1, and the sign-up test reads the stored member back from Backend.server().members to
 * check each field. Dialogs are found by fragment tag, and button presses the single button inside
 * one.
 */
package com.drasaza.yoshinoya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Backend.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginListsEmptyFieldsThenSucceedsOrFails() throws Exception {
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.await(() -> Backend.dialogText(login, "warning_dialog") != null));
        // With both fields blank, the problems are joined into one warning, one per line with a
        // leading dash.
        assertEquals("- Email cannot be empty.\n- Invalid password.", Backend.dialogText(login, "warning_dialog"));

        String email = Backend.newMember();
        type(login, R.id.email_view, email);
        type(login, R.id.password_view, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password is reported as a toast, not a dialog.
        assertTrue(Backend.await(() -> "Login Failed.".equals(ShadowToast.getTextOfLatestToast())));

        type(login, R.id.password_view, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.await(() -> "Login Successful.".equals(Backend.dialogText(login, "success_dialog"))));
        // Confirming the success dialog finishes the login with result code 1 and isSuccessful set
        // true in the result intent.
        button(login, "success_dialog").performClick();
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("isSuccessful", false));

        // A second login screen is built to check that left_btn simply closes it.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.left_btn).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aLoginAnsweredInTheBackgroundShowsOnReturn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity away = controller.get();
        type(away, R.id.email_view, Backend.newMember());
        type(away, R.id.password_view, "secret1");
        away.findViewById(R.id.login_btn).performClick();
        // The activity pauses, saves its state and stops while the request is still out, so the
        // answer arrives in the background. The test waits until the success dialog fragment has
        // been added anyway, then checks its text after restart and resume.
        controller.pause().saveInstanceState(new Bundle()).stop();
        assertTrue(Backend.await(() -> away.getSupportFragmentManager().findFragmentByTag("success_dialog") != null));
        controller.restart().resume();
        assertEquals("Login Successful.", Backend.dialogText(away, "success_dialog"));
    }

    @Test
    public void theDialogButtonRunsItsListenerOnce() {
        // A one-element array lets the lambda count calls, since a captured local int cannot be
        // changed.
        int[] runs = {0};
        OneButtonDialogFragment dialog = OneButtonDialogFragment.newInstance("Login Successful.", "OK");
        dialog.setListener(() -> runs[0]++);
        dialog.show(login.getSupportFragmentManager(), "success_dialog");
        // Idling lets the fragment transaction from show commit so the dialog's button can be
        // found; the second idle lets work posted by the click run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        button(login, "success_dialog").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
    }

    @Test
    public void signUpStoresEveryFieldAndRefusesATakenEmail() throws Exception {
        login.findViewById(R.id.sign_up_btn).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        form.findViewById(R.id.dob_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RegisterActivity.DatePickerFragment) form.getSupportFragmentManager().findFragmentByTag("datePicker"))
                .onDateSet(null, 1990, 2, 5);
        // onDateSet was given a zero-based month, so 2 is shown as 03 and day 5 is padded to 05,
        // in day/month/year order.
        assertEquals("05/03/1990", form.dobView.getText().toString());

        form.maleCheckBox.performClick();
        form.femaleCheckBox.performClick();
        // Ticking female after male unticks male.
        assertFalse(form.maleCheckBox.isChecked());

        // The terms and privacy addresses come from the server, so the link buttons are tested
        // only after privacyUrl has been filled.
        assertTrue(Backend.await(() -> !form.privacyUrl.isEmpty()));
        form.findViewById(R.id.toc_btn).performClick();
        // Each link button starts a web page activity that carries its address in the url extra.
        assertEquals("http://127.0.0.1:18080/pages/tnc", shadowOf(form).getNextStartedActivity().getStringExtra("url"));
        form.findViewById(R.id.privacy_btn).performClick();
        assertEquals("http://127.0.0.1:18080/pages/privacy", shadowOf(form).getNextStartedActivity().getStringExtra("url"));

        // A random email keeps this registration from colliding with members created by other
        // tests.
        String email = UUID.randomUUID() + "@example.com";
        type(form, R.id.email_view, email);
        type(form, R.id.password_view, "secret1");
        type(form, R.id.confirm_password_view, "secret1");
        type(form, R.id.full_name_view, "Aiko Tan");
        type(form, R.id.mobile_number_view, "0123456789");
        ((CheckBox) form.findViewById(R.id.toc_view)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.privacy_view)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.marketing_view)).setChecked(true);
        form.findViewById(R.id.register_btn).performClick();
        assertTrue(Backend.await(() -> "Your registration is successful!".equals(Backend.dialogText(form, "success_dialog"))));
        // The server's copy holds every field as a string. With female and marketing ticked,
        // gender and marketing are both stored as 1, and dob keeps the form's text.
        Map<String, String> member = Backend.server().members.get(email);
        assertEquals("secret1", member.get("password"));
        assertEquals("secret1", member.get("confirmPassword"));
        assertEquals("Aiko Tan", member.get("fullName"));
        assertEquals("0123456789", member.get("mobileNumber"));
        assertEquals("05/03/1990", member.get("dob"));
        assertEquals("1", member.get("gender"));
        assertEquals("1", member.get("marketing"));

        // Registering the same email again is refused with a toast, while the earlier success
        // dialog remains, so its button still closes the form.
        form.findViewById(R.id.register_btn).performClick();
        assertTrue(Backend.await(() -> "This email is already registered.".equals(ShadowToast.getTextOfLatestToast())));
        button(form, "success_dialog").performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void signUpListsEachProblemAndLinksWaitForTheirAddresses() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty termsUrl stands for links not yet loaded; the terms button then starts nothing.
        form.termsUrl = "";
        form.findViewById(R.id.toc_btn).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());

        type(form, R.id.password_view, "one");
        type(form, R.id.confirm_password_view, "two");
        // The mismatched passwords one and two give Invalid password, listed alongside the empty
        // email and name and the two unticked consents.
        form.findViewById(R.id.register_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("- Email cannot be empty.\n- Invalid password.\n- Fullname cannot be empty.\n"
                + "- Please read and tick our terms and conditions.\n- Please read and tick our privacy policy.",
                Backend.dialogText(form, "need_register_dialog"));
    }

    @Test
    public void datesArePaddedToTwoDigits() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        RegisterActivity.DatePickerFragment picker = new RegisterActivity.DatePickerFragment();
        // RegisterTextBinder is the listener that writes the chosen date into the form's dobView,
        // so the picker can be tested without being shown.
        picker.setListener(new RegisterTextBinder(form));
        // Month 11 is December in zero-based numbering, giving 25/12/2026; the next call gives
        // 01/01/2000, padding both day and month.
        picker.onDateSet(null, 2026, 11, 25);
        assertEquals("25/12/2026", form.dobView.getText().toString());
        picker.onDateSet(null, 2000, 0, 1);
        assertEquals("01/01/2000", form.dobView.getText().toString());
    }

    @Test
    public void resetPasswordShowsTheServerMessageOrFails() throws Exception {
        String email = Backend.newMember();
        login.findViewById(R.id.forget_password_btn).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        type(reset, R.id.email_view, email);
        reset.findViewById(R.id.submit_btn).performClick();
        assertTrue(Backend.await(() -> Backend.dialogText(reset, "success_dialog") != null));
        assertEquals("A password reset mail has been sent to " + email + ".", Backend.dialogText(reset, "success_dialog"));
        button(reset, "success_dialog").performClick();
        assertTrue(reset.isFinishing());

        ResetPasswordActivity down = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The handler is driven directly with a network error, so the failure toast is checked
        // without a server call.
        new ResetPasswordJsonHandler(down).onFailure(0, null, new IOException("refused"), (JSONObject) null);
        assertEquals("Failed.", ShadowToast.getTextOfLatestToast());
        down.findViewById(R.id.cancel_btn).performClick();
        assertTrue(down.isFinishing());
    }


    /**
     * Sets the text directly, with no key events or focus changes.
     */
    private static void type(FragmentActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The dialog fragment must already be added under the given tag; the view with id btn is
     * looked up inside it.
     */
    private static android.view.View button(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.btn);
    }
}
