/*
 * A dialog fragment anchored to the bottom of the screen that offers three posting choices; each
 * choice closes it and calls Navigation.toPostSpeak with 0, 1 or 2. newInstance stores
 * fragment_post_speak in the arguments under TAG_ARG, and onCreate copies it into the inherited
 * layoutId. setDialog builds and wires the Dialog around the view it is given.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevio.R;
import com.lanvevio.utils.Navigation;

/**
 * Dialog
 */
public class PostSpeakFragment extends BaseDialogFragment implements View.OnClickListener{

    protected static final String TAG_ARG = "layout";

    public static PostSpeakFragment newInstance() {

        PostSpeakFragment fragment = new PostSpeakFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_ARG, R.layout.fragment_post_speak);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Dialog setDialog(View view) {
        // The inherited animation value is used as the dialog theme; the window is pinned to the
        // bottom at full width and content height.
        Dialog dialog = new Dialog(getActivity(),animation);
        dialog.setContentView(view);
        // setCancelable applies to the fragment and setCanceledOnTouchOutside to the dialog, so
        // both the back key and a tap outside close it.
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_post).setOnClickListener(this);
        view.findViewById(R.id.tv_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_video).setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            layoutId = bundle.getInt(TAG_ARG, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped button picks the argument: tv_post gives 0, tv_photo 1 and tv_video 2. Any
        // other id does nothing here, and iv_close has its own listener.
        switch (view.getId()) {
            case R.id.tv_post:
                dismiss();
                Navigation.toPostSpeak(0);
                break;
            case R.id.tv_photo:
                dismiss();
                Navigation.toPostSpeak(1);
                break;
            case R.id.tv_video:
                dismiss();
               Navigation.toPostSpeak(2);
                break;
        }
    }
}
