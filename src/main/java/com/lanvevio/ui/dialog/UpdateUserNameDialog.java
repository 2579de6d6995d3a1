/*
 * Lets the user edit a nickname in a dialog the back key cannot close, and publishes the result.
 * The constructor pre-fills the field with the given name, sets the submit button's starting
 * state, then wires the close icon, the submit button and a text watcher that enables or dims
 * submit as the text changes. On submit the trimmed text is posted through the app's EventBus
 * under the tag "update_name" and the dialog closes; the caller gets the new value only through
 * that event.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;

public class UpdateUserNameDialog {
    Context context;
    private Dialog mDialog;
    private ImageView mIvClose;
    private EditText mEdCotent;
    private View mViewBg;
    private TextView mTvSubmit;
    private String name = "";

    public UpdateUserNameDialog(Context context, String name) {
        this.context = context;
        this.name = name;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_update_info_name, null);
            initView(view);
            mDialog.setContentView(view);
            // Only the close icon and a successful submit call dismiss().
            mDialog.setCancelable(false);
            setDialogWindowAttr(mDialog, context);
        }
        // The watcher is attached after initView sets the text, so the starting state is set here
        // instead; if AppUtils.isSpace rejects the name, submit is not enabled at this point.
        if (!AppUtils.isSpace(name)) {
            mViewBg.setBackgroundResource(R.color.color_00B3F1);
            mTvSubmit.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
            mTvSubmit.setEnabled(true);
        }

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed text while the watcher counts the raw length, so four spaces
                // enable the button yet end here with the empty-nickname toast and the dialog
                // stays open.
                String content = mEdCotent.getText().toString().trim();
                if (AppUtils.isSpace(content)) {
                    ToastUtils.showCenterToast("昵称不能为空");
                    return;
                }
                EventBus.getDefault().post(content, "update_name");
                dismiss();

            }
        });
        mEdCotent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than two characters enables submit: "ab" dims it and "abc" highlights it;
                // spaces count toward the length.
                if (s.length() > 2) {
                    mViewBg.setBackgroundResource(R.color.color_00B3F1);
                    mTvSubmit.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
                    mTvSubmit.setEnabled(true);
                } else {
                    mViewBg.setBackgroundResource(R.color.color_666666);
                    mTvSubmit.setTextColor(context.getResources().getColor(R.color.color_E5F7FD));
                    mTvSubmit.setEnabled(false);
                }

            }
        });


    }

    public static void setDialogWindowAttr(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x630);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x345);
        dialog.getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mEdCotent = (EditText) view.findViewById(R.id.et_content);
        mViewBg = view.findViewById(R.id.view_bg);
        mTvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        // Runs before the TextWatcher is added, so this setText does not reach afterTextChanged.
        mEdCotent.setText(name);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }


}
