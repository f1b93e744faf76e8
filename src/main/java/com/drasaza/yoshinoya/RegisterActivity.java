/*
 * Sign-up form with email, password and confirmation, full name, a date of birth chosen in a date
 * picker, mobile number, gender boxes, and consent boxes for terms, privacy and marketing.
 * onCreate binds each control to a listener class that receives this activity, then starts
 * fetching the config through ConfigClient with a RegisterPolicyHandler. validateInput gathers
 * every failed check into one dialog. register passes the fields and the marketing choice to
 * MemberClient with a RegisterJsonHandler, and showSuccessDialog puts RegisterFinishListener on
 * the result dialog.
 */
package com.drasaza.yoshinoya;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasaza.yoshinoya.api.ConfigClient;
import com.drasaza.yoshinoya.api.MemberClient;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegisterActivity extends FragmentActivity {
    /**
     * Package-visible so that the listener and handler classes given this activity can read the
     * fields.
     */
    EditText emailView;
    EditText passwordView;
    EditText confirmPasswordView;
    EditText fullNameView;
    /**
     * A TextView rather than an EditText, because its text comes from the date picker and is not
     * typed.
     */
    TextView dobView;
    EditText mobileNumberView;

    CheckBox maleCheckBox;
    CheckBox femaleCheckBox;

    private CheckBox tocCheckBox;
    private CheckBox privacyCheckBox;
    private CheckBox marketingCheckBox;

    /**
     * Start empty; package visibility lets classes given this activity set or read them.
     */
    String termsUrl = "";
    String privacyUrl = "";
    /**
     * Not assigned in this class; package visibility lets the other classes given this activity
     * reach it.
     */
    ProgressDialog progressDialog;

    /**
     * Suppresses the lint check on the view casts below.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        emailView = (EditText) findViewById(R.id.email_view);
        emailView.setTypeface(typeface);
        passwordView = (EditText) findViewById(R.id.password_view);
        passwordView.setTypeface(typeface);
        confirmPasswordView = (EditText) findViewById(R.id.confirm_password_view);
        confirmPasswordView.setTypeface(typeface);
        fullNameView = (EditText) findViewById(R.id.full_name_view);
        fullNameView.setTypeface(typeface);
        dobView = (TextView) findViewById(R.id.dob_view);
        dobView.setTypeface(typeface);
        dobView.setOnClickListener(new RegisterDateClickListener(this));

        mobileNumberView = (EditText) findViewById(R.id.mobile_number_view);
        mobileNumberView.setTypeface(typeface);

        maleCheckBox = (CheckBox) findViewById(R.id.male_view);
        femaleCheckBox = (CheckBox) findViewById(R.id.female_view);

        // Each gender box gets its own listener, and both listeners are bound to this activity.
        maleCheckBox.setOnCheckedChangeListener(new UncheckFemaleListener(this));
        femaleCheckBox.setOnCheckedChangeListener(new UncheckMaleListener(this));

        tocCheckBox = (CheckBox) findViewById(R.id.toc_view);
        privacyCheckBox = (CheckBox) findViewById(R.id.privacy_view);

        marketingCheckBox = (CheckBox) findViewById(R.id.marketing_view);

        TextView registerBtn = (TextView) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(new RegisterSubmitListener(this));

        ImageView leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(new RegisterBackClickListener(this));

        TextView cancelBtn = (TextView) findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(new RegisterBackButtonListener(this));

        TextView tocBtn = (TextView) findViewById(R.id.toc_btn);
        tocBtn.setOnClickListener(new RegisterTermsClickListener(this));

        TextView privacyBtn = (TextView) findViewById(R.id.privacy_btn);
        privacyBtn.setOnClickListener(new RegisterPrivacyClickListener(this));

        // Runs last, after every view is bound, since the handler receives this activity.
        fetchConfig();
    }

    private void fetchConfig() {
        ConfigClient.fetch(this, new RegisterPolicyHandler(this));
    }

    /**
     * Receives a date that is already formatted as dd/MM/yyyy.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Must be set before a date is picked, because onDateSet calls it directly.
         */
        private OnDateSelectedListener listener;

        public void setListener(OnDateSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on today's date in the default time zone.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Pads the day and the month to two digits. The picker's month starts at zero, so one
            // is added first. Example: year 1990, month 2, day 5 gives "05/03/1990".
            String dayStr = String.valueOf(day);
            dayStr = day < 10 ? "0" + dayStr : dayStr;

            String monthStr = String.valueOf(month + 1);
            monthStr = month + 1 < 10 ? "0" + monthStr : monthStr;

            listener.onDateSelected(dayStr + "/" + monthStr + "/" + year);
        }
    }

    final void showDatePicker() {
        DatePickerFragment newFragment = new RegisterActivity.DatePickerFragment();
        // The picker reports back through RegisterTextBinder, which receives this activity.
        newFragment.setListener(new RegisterTextBinder(this));
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    final void register(String email, String password, String confirmPassword, String fullName,
                        String mobileNumber, String dob, int gender) {
        // Marketing consent is sent as "1" when the box is ticked and "0" otherwise. The answer
        // arrives later in RegisterJsonHandler.
        MemberClient.register(this, email, password, confirmPassword, fullName, mobileNumber, dob, gender, marketingCheckBox.isChecked() ? "1" : "0", new RegisterJsonHandler(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the default Back, so the fade replaces the system transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Checks the email, the password match, the full name and both consent boxes. Example: a
     * confirmation that doesn't match plus an unticked privacy box gives two lines in one dialog
     * and returns false.
     */
    final boolean validateInput() {
        List<String> errorList = new ArrayList<String>();

        if (emailView.getText().length() == 0 ) {
            errorList.add("- Email cannot be empty.");
        }

        // Fails when either field is empty or the two texts differ; all of these cases share one
        // message.
        if (passwordView.getText().length() == 0
                || confirmPasswordView.getText().length() == 0
                || !(passwordView.getText().toString().equals(confirmPasswordView.getText().toString()))) {
            errorList.add("- Invalid password.");
        }

        if (fullNameView.getText().length() == 0) {
            errorList.add("- Fullname cannot be empty.");
        }

        if (!tocCheckBox.isChecked()) {
            errorList.add("- Please read and tick our terms and conditions.");
        }

        if (!privacyCheckBox.isChecked()) {
            errorList.add("- Please read and tick our privacy policy.");
        }

        if (!errorList.isEmpty()) {
            showNeedRegisterDialog(Joiner.on("\n").join(errorList));
            return false;
        }

        return true;
    }

    private void showNeedRegisterDialog(String message) {
        // Removes any earlier dialog with the same tag, so only one is shown, and the back stack
        // entry lets Back dismiss the new one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("need_register_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        OneButtonDialogFragment newFragment = OneButtonDialogFragment.newInstance(message, "OK");
        // show commits normally, so calling this after the state has been saved throws
        // IllegalStateException, unlike showSuccessDialog.
        newFragment.show(ft, "need_register_dialog");
    }

    /**
     * Committed allowing state loss, so a response that arrives while the activity is in the
     * background still adds the dialog.
     */
    final void showSuccessDialog(String message) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("success_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        OneButtonDialogFragment newFragment = OneButtonDialogFragment.newInstance(message, "OK");
        // Set before the dialog is added, so the button press reaches RegisterFinishListener.
        newFragment.setListener(new RegisterFinishListener(this));
        ft.add(newFragment, "success_dialog");
        ft.commitAllowingStateLoss();
    }
}
