/*
 * Provides a reusable two-button message dialog whose title, content text and buttons can be
 * changed through chained setters before show(). ButterKnife binds the four text views in the
 * constructor, and both buttons only dismiss the dialog until a caller supplies its own listener.
 * show() resizes the window to wrap its content each time the dialog is displayed.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class CustomDialog {

    /**
     * Package-private so the binder class can assign them; they stay null until ButterKnife.bind
     * runs in the constructor.
     */
    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvLeft;
    TextView mTvRight;
    private Dialog mDialog;


    public CustomDialog(Context context, String message) {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_custom, null);
            // Binding must come before the text and listener setup below, which all dereference
            // the bound fields.
            ButterKnife.bind(this, view);
            mDialog.setContentView(view);
        }

        // A null or empty message keeps whatever content text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            mTvContent.setText(message);
        }

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public CustomDialog setContentText(String content) {
        mTvContent.setText(content);
        return this;
    }

    public CustomDialog setContentText(CharSequence content) {
        mTvContent.setText(content);
        return this;
    }

    public CustomDialog setTitleText(String content) {
        // The title view is made visible whenever a title is set, so a title hidden in the layout
        // appears only after this call.
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(content);
        return this;
    }

    public void setCancelable(boolean isCanCelable) {
        mDialog.setCancelable(isCanCelable);
    }

    public void setLeftButtonGone() {
        mTvLeft.setVisibility(View.GONE);
    }

    public void setButtonStyle() {
        mTvRight.setBackgroundResource(R.drawable.dialog_center_btn);
    }

    public CustomDialog setLeftButtonVisiable(int value) {
        mTvLeft.setVisibility(value);
        return this;
    }

    public CustomDialog setLeftTxt(String leftText, View.OnClickListener clickListener) {
        if (leftText != null) {
            mTvLeft.setText(leftText);
        }
        if (clickListener != null) {
            // A supplied listener replaces the default dismiss listener, so it must call dismiss()
            // itself if the dialog should close; a null listener keeps the current one.
            mTvLeft.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * Same rules as setLeftTxt, applied to the right button: a null text keeps the current label
     * and a null listener keeps the current handler.
     */
    public CustomDialog setRightTxt(String leftText, View.OnClickListener clickListener) {
        if (leftText != null) {
            mTvRight.setText(leftText);
        }
        if (clickListener != null) {
            mTvRight.setOnClickListener(clickListener);
        }
        return this;
    }

    public CustomDialog setContentGravity(int gravity) {
        mTvContent.setGravity(gravity);
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // The layout is set after show(), so the wrap-content size is applied to the window
            // that is now displayed.
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        // Reads the wrapped Dialog directly; mDialog is set in the constructor and never cleared
        // in this class.
        return mDialog.isShowing();
    }
}
