/*
 * Dialog fragment with a content text and two buttons whose labels come from the argument bundle
 * built by newInstance. onCreate copies the texts out of the arguments. onCreateView puts them
 * into the inflated layout on a transparent, untitled, fullscreen window. onClick tells the
 * listener which button was pressed, then dismisses. Unlike the one-button dialog, dismissing
 * without a press calls neither listener method.
 */
package com.drasaza.yoshinoya;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

//Dialog fragment with two buttons
public class TwoButtonDialogFragment extends DialogFragment implements View.OnClickListener {


    /**
     * Optional; when unset, either button only dismisses the dialog. It is not stored in the
     * arguments, so a recreated fragment has none.
     */
    private TwoButtonListener listener;

    private String contentText;
    private String positiveText;
    private String negativeText;

    /**
     * Kept so onClick can tell the two buttons apart by identity.
     */
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * These keys differ from OneButtonDialogFragment's ("content", not "contentText") and must
     * match the ones read in onCreate(Bundle).
     */
    static TwoButtonDialogFragment newInstance(String content, String positiveText, String negativeText) {

        TwoButtonDialogFragment fragment = new TwoButtonDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("positiveText", positiveText);
        bundle.putString("negativeText", negativeText);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, all three texts stay null.
        if(getArguments() != null) {
            contentText = getArguments().getString("content");
            positiveText = getArguments().getString("positiveText");
            negativeText = getArguments().getString("negativeText");
        }
    }

    /**
     * Must be called before the click it should receive. Listeners set here are lost if the
     * fragment is recreated.
     */
    public void setListener(TwoButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before the dialog's content is set, which is why this
        // happens before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View v = inflater.inflate(R.layout.fragment_dialog_two_buttons, container, true);

        // The ids positive_btn, negative_btn and text must exist in fragment_dialog_two_buttons,
        // or the setText calls that follow throw.
        positiveButton = (TextView) v.findViewById(R.id.positive_btn);

        positiveButton.setText(positiveText);

        positiveButton.setOnClickListener(this);


        negativeButton = (TextView) v.findViewById(R.id.negative_btn);

        negativeButton.setText(negativeText);

        negativeButton.setOnClickListener(this);


        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(contentText);

        return v;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss() is called. Clicks on any other view are ignored.
        if(v == positiveButton) {
            if(listener != null)
                listener.onPositiveClick();

            dismiss();

        } else if(v == negativeButton) {
            if(listener != null)
                listener.onNegativeClick();

            dismiss();
        }
    }

    public interface TwoButtonListener {
        /**
         * Runs before the dialog is dismissed, so it can act while the dialog is still attached.
         */
        void onPositiveClick();
        void onNegativeClick();
    }
}
