/*
 * Shows one drawable supplied through newInstance. The resource id travels in the arguments
 * bundle, onCreate reads it, onCreateView finds the ImageView, and onActivityCreated sets the
 * image once both are known.
 */
package com.drasaza.yoshinoya;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class InstructionImageFragment extends Fragment {
    /**
     * Arguments survive when the system recreates the fragment through the empty constructor,
     * which a plain field would not.
     */
    static InstructionImageFragment newInstance(int resId) {
        InstructionImageFragment fragment = new InstructionImageFragment();
        Bundle args = new Bundle();
        args.putInt("resId", resId);
        fragment.setArguments(args);
        return fragment;
    }

    private int resId;
    private ImageView imageView;

    public InstructionImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 when no arguments were given, as when the fragment is built without newInstance.
        resId = getArguments() != null ? getArguments().getInt("resId") : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instruction_image, container, false);

        imageView = (ImageView) view.findViewById(R.id.image_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageView.setImageResource(resId);
    }
}
