package com.drasaza.yoshinoya;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

//Displays dialog with one button
public class OneButtonDialogFragment extends DialogFragment implements View.OnClickListener {

    private OneButtonListener listener;
    private String contentText;
    private String buttonText;

    private TextView button;

    /**
     * The texts go into the arguments bundle, and these keys must match the ones read in
     * onCreate(Bundle).
     */
    static OneButtonDialogFragment newInstance(String content, String positiveText) {

        OneButtonDialogFragment fragment = new OneButtonDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("contentText", content);
        bundle.putString("btnText", positiveText);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both texts stay null.
        if(getArguments() != null) {
            contentText = getArguments().getString("contentText");
            buttonText = getArguments().getString("btnText");
        }
    }

    /**
     * The listener is held only in this field, not in the arguments bundle.
     */
    public void setListener(OneButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must run before any content is added to the window, so these calls come
        // before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View v = inflater.inflate(R.layout.fragment_dialog_one_buttons, container, true);

        button = (TextView) v.findViewById(R.id.btn);

        button.setText(buttonText);

        button.setOnClickListener(this);

        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(contentText);

        return v;
    }

    @Override
    public void onClick(View v) {
        if(v == button) {
            // The listener runs before dismiss() is called, and is then cleared so that onDismiss
            // does not run it again.
            if(listener != null)
                listener.onButtonClick();
            listener = null;

            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // onButtonClick also runs when the dialog is dismissed without a button press.
        // Exceptions it throws here are ignored.
        if(listener != null) {
            try {
                listener.onButtonClick();
            }catch (Exception ex) {
            }
        }
    }

    public interface OneButtonListener {
        void onButtonClick();
    }
}
