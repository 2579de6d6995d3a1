/*
 * Wraps a small centred confirmation dialog with a cancel text view and a submit text view. Cancel
 * just dismisses the dialog, while submit runs whatever listener the caller passed to the
 * constructor, so closing after a submit is up to that listener calling dismiss().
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

public class CommunityDetailFocusDialog {

    private TextView mClose, mSubmit;
    Context context;
    private Dialog mDialog;

    public CommunityDetailFocusDialog(Context context, View.OnClickListener clickListener) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_comm_detail_focus, null);
            initView(view);
            mDialog.setContentView(view);
            // setCancelable is not called, so the Dialog default applies and the back key can
            // close it.
            setDialogWindowAttr(mDialog, context);
        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The caller's listener receives the submit view as its argument and does not dismiss the
        // dialog by itself.
        mSubmit.setOnClickListener(clickListener);
    }

    /**
     * 设置窗口显示
     */
    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        // Width and height come from the application's dimension resources, truncated to whole
        // pixels.
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        //宽度
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x300);
        //高度
        dlg.getWindow().setAttributes(lp);
    }

    //初始化布局
    private void initView(View view) {
        mClose = view.findViewById(R.id.tv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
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
