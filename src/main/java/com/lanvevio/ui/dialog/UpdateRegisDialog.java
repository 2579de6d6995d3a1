/*
 * Shows a fixed-size, centred one-button dialog that the back key or an outside tap cannot close.
 * Its button runs the caller's listener, and nothing in this class calls dismiss() by itself, so
 * the caller must call dismiss() to close it.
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

public class UpdateRegisDialog {
    Context context;
    private Dialog mDialog;
    private TextView mSubmit;

    public UpdateRegisDialog(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_update_regis, null);
            initView(view);
            mDialog.setContentView(view);
            // With setCancelable(false) the dialog stays on screen until dismiss() is called.
            mDialog.setCancelable(false);
            setDialogWindowAttr(mDialog, context);
        }

        mSubmit.setOnClickListener(onClickListener);


    }

    public static void setDialogWindowAttr(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        // Same width resource as the cancel dialog, with height taken from x300 instead of x310.
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x300);
        dialog.getWindow().setAttributes(lp);
    }

    private void initView(View view) {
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
