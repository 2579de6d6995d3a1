/*
 * A centered dialog with a title and two lines of content; the only wired button, tv_cancel, runs
 * the caller's listener. The constructor stores the three texts, then initView copies them into
 * the views. isCancelableOutSide, passed to setCancelable, decides whether the back key and
 * outside taps close the dialog. show() and dismiss() act on the held Dialog.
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
 * 删除朋友圈
 */
public class SpeakDelDialog {

    Context context;
    private Dialog mDialog;
    private TextView mTitle, mClose,mTvContentA,mTvContentB;
    private String titleTxt = "";
    private String contentA = "";
    private String contentB = "";


    public SpeakDelDialog(Context context, String titleTxt,String contentA,String contentB, boolean isCancelableOutSide, View.OnClickListener onClickListener) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_del_speak, null);
            // The texts are assigned before initView because initView reads these fields;
            // otherwise the views would get the empty defaults.
            this.titleTxt = titleTxt;
            this.contentA = contentA;
            this.contentB = contentB;
            initView(view);
            mDialog.setContentView(view);
            mDialog.setCancelable(isCancelableOutSide);
            setDialogWindowAttr(mDialog, context);
        }
        // Nothing here dismisses on that click, so closing the dialog is up to the listener, for
        // example by calling dismiss().
        mClose.setOnClickListener(onClickListener);
    }

    public static void setDialogWindowAttr(Dialog dlg, Context mContext) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        // The size comes from the dimension resources x510 and x350, read through the app context,
        // with the window centered.
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x350);
        dlg.getWindow().setAttributes(lp);
    }


    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.tv_cancel);
        mTvContentA = view.findViewById(R.id.tv_content_a);
        mTvContentB = view.findViewById(R.id.tv_content_b);
        mTitle.setText(titleTxt);
        mTvContentA.setText(contentA);
        mTvContentB.setText(contentB);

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
