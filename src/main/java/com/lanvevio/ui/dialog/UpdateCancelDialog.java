/*
 * Shows a fixed-size, centred two-button dialog whose submit button simply closes it while the
 * cancel button runs the caller's listener. The constructor inflates the layout, looks up both
 * buttons and sizes the window before the listeners are attached, so the caller only needs show().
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

public class UpdateCancelDialog {
    Context context;
    private Dialog mDialog;
    private TextView mSubmit;
    private TextView mClose;

    /**
     * The caller's listener is the only handler on tv_cancel, so that button closes the dialog
     * only if the listener calls dismiss().
     */
    public UpdateCancelDialog(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_update_cancel_dialog, null);
            initView(view);
            mDialog.setContentView(view);
            setDialogWindowAttr(mDialog, context);
        }

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mClose.setOnClickListener(onClickListener);


    }

    public static void setDialogWindowAttr(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width and height come from dimension resources read through the application from
        // Utils.getApp(), not from the context argument.
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x310);
        dialog.getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        mClose = (TextView) view.findViewById(R.id.tv_cancel);
        mSubmit = (TextView) view.findViewById(R.id.tv_submit);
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
