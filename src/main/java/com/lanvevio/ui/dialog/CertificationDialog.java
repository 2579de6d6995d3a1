/*
 * Builds a centered dialog from the certification layout. Its close view dismisses the dialog, and
 * its submit view runs the listener supplied by the caller. The caller opens and closes it through
 * show() and dismiss(), which do nothing while mDialog is null.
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

public class CertificationDialog {
    Context context;
    private Dialog mDialog;
    private TextView mSubmit;
    private TextView mClose;
    private TextView mTitle;
    private TextView mTvContent;

    public CertificationDialog(Context context, View.OnClickListener listener) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View inflate = View.inflate(context, R.layout.certification_dialog, null);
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
        // The caller's listener is attached as given. A submit click does not dismiss the dialog
        // unless that listener calls dismiss().
        mSubmit.setOnClickListener(listener);

    }

    /**
     * 给mDialog添加窗口居中及宽高属性
     *
     * @param mDialog
     * @param context
     */
    public static void setDialogWindowAttr(Dialog mDialog, Context context) {
        // Centers the window and sizes it from the x510 and x350 dimension resources, read through
        // the application context.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x350);
        window.setAttributes(lp);
    }


    /**
     * Only looks up the views. No text is set here, so the title and content show whatever the
     * certification layout provides.
     */
    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.tv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        mTvContent = view.findViewById(R.id.tv_content);
    }

    /**
     * The constructor always creates mDialog, so after construction show() always reaches
     * Dialog.show().
     */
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
