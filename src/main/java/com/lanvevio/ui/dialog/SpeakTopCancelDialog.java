/*
 * A centered confirmation dialog with a title, a cancel button that dismisses it and a submit
 * button that runs the caller's listener. The title is stored before initView reads it. The window
 * is sized from the x510 and x265 dimension resources. show() and dismiss() act on the held
 * Dialog.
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

/**
 * 取消置顶确认
 */
public class SpeakTopCancelDialog {

    Context context;
    private Dialog mDialog;
    private TextView mTitle, mClose, mSubmit;
    private String titleTxt = "";


    public SpeakTopCancelDialog(Context context, String titleTxt, View.OnClickListener onClickListener) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_cancel, null);
            // This must be set before initView, which copies titleTxt into tv_title; otherwise the
            // empty default would show.
            this.titleTxt = titleTxt;
            initView(view);
            mDialog.setContentView(view);
            setDialogWindowAttr(mDialog, context);
        }
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Submit does not dismiss the dialog itself; the caller's listener decides whether it
        // closes.
        mSubmit.setOnClickListener(onClickListener);
    }

    public static void setDialogWindowAttr(Dialog dlg, Context mContext) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        // The height uses x265, shorter than the x350 used by the other two confirmation dialogs
        // in this package.
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x265);
        dlg.getWindow().setAttributes(lp);
    }


    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.tv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        mTitle.setText(titleTxt);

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
