/*
 * Shows a centered confirmation dialog whose title, message and both button labels all come from
 * constructor arguments. The cancel view dismisses the dialog. The submit view runs the caller's
 * listener, which has to call dismiss() itself if the dialog should close afterwards.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;

public class CheckDialog {
    Context context;
    private Dialog mDialog;
    private TextView mSubmit;
    private TextView mClose;
    private TextView mTitle;
    private TextView mTvContent;
    private String titleTxt="";
    private String mContent="";
    private String cancelTxt="";
    private String submitTtx="";

    public CheckDialog(Context context,String title,String content,String cancel,String submit, View.OnClickListener listener) {
        this.context = context;
        // The texts must be stored before initView, which copies them into the views; the title is
        // assigned inside the block just before that call.
        this.mContent=content;
        this.cancelTxt=cancel;
        this.submitTtx=submit;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
             View inflate = View.inflate(context, R.layout.dialog_check, null);
            this.titleTxt=title;
            initView(inflate);
            mDialog.setContentView(inflate);
            setDialogWindowAttr(mDialog, context);

        }
        /**
         * 关闭弹出层
         */
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clicking submit only runs the caller's listener; the dialog stays open unless that
        // listener dismisses it.
        mSubmit.setOnClickListener(listener);

    }

    /**
     * 给mDialog添加窗口居中及宽高属性
     *
     * @param mDialog
     * @param context
     */
    public static void setDialogWindowAttr(Dialog mDialog, Context context) {
        // Same centering as the other dialogs, but sized from the x510 and x310 dimension
        // resources, so this dialog is shorter.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x310);
        window.setAttributes(lp);
    }


    /**
     * Runs after every text field has been assigned from the constructor arguments, so the fields'
     * initial values never reach the views.
     */
    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.tv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        mTvContent = view.findViewById(R.id.tv_content);
        mTitle.setText(titleTxt);
        mTvContent.setText(mContent);
        mClose.setText(cancelTxt);
        mSubmit.setText(submitTtx);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Safe to call repeatedly: it only forwards to Dialog.dismiss() while mDialog exists.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
