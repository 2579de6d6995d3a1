/*
 * Shows an upgrade prompt with a scrollable message and two buttons, both of which close the
 * dialog unless the caller replaces their listeners. The constructor builds the view once, and the
 * setters return this so message, labels and listeners can be chained before show(). isForceUpdate
 * is read only while the view is built, where a value of 2 hides the left button.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;

public class UpgradeDialog {

    Context context;

    private Dialog mDialog;
    private TextView mTvContent;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private final int isForceUpdate;

    public UpgradeDialog(Context context, int isForceUpdate) {
        this.context = context;
        this.isForceUpdate = isForceUpdate;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_upgrade, null);
            initView(view);
            mDialog.setContentView(view);
            setDialogWindowAttr(mDialog, context);
        }
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void setDialogWindowAttr(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x560);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x640);
        dialog.getWindow().setAttributes(lp);
    }

    private void initView(View view) {
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mBtnLeft = (TextView) view.findViewById(R.id.tv_cancel);
        mBtnRight = (TextView) view.findViewById(R.id.tv_submit);
        // ScrollingMovementMethod together with the fixed 100dp height keeps long text inside the
        // box and scrollable instead of growing the dialog.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewGroup.LayoutParams linearParams = mTvContent.getLayoutParams(); //取控件textView当前的布局参数
        linearParams.height = SizeUtils.dp2px(100);// 控件的高强制设成100dp
        mTvContent.setLayoutParams(linearParams);
        // Only the exact value 2 hides the left button and any other value shows it;
        // setLeftTxtShow can change this later.
        if (2 == isForceUpdate) {
            mBtnLeft.setVisibility(View.GONE);
        } else {
            mBtnLeft.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Only content is displayed; every "%" becomes a newline, so "Faster%Fixes" shows on two
     * lines. content must not be null.
     */
    public UpgradeDialog setContentText(String versionName,String Title,String content,int versionSize) {
        String desc = content.replaceAll("%","\n");
        mTvContent.setText(desc);
        return this;
    }

    /**
     * Displays only the second argument.
     */
    public UpgradeDialog setContentText(String content1,String content) {
        mTvContent.setText(content);
        return this;
    }


    public UpgradeDialog setContentText(String content) {
        mTvContent.setText(content);
        return this;
    }

    public void setCancelable(boolean flag) {
        // mDialog is always created by the constructor, so this and isShowing can call it without
        // a null check.
        mDialog.setCancelable(flag);
    }

    /**
     * A null text keeps the current label and a null listener keeps the current handler; a
     * non-null listener replaces the default dismiss, so it must call dismiss() itself for the
     * button to close the dialog. setRightTxt follows the same rules.
     */
    public UpgradeDialog setLeftTxt(String text, View.OnClickListener listener) {
        if (text != null) {
            mBtnLeft.setText(text);
        }

        if (listener != null) {
            mBtnLeft.setOnClickListener(listener);
        }
        return this;
    }

    public UpgradeDialog setLeftTxtShow(boolean show) {
        mBtnLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpgradeDialog setRightTxt(String text, View.OnClickListener listener) {
        if (text != null) {
            mBtnRight.setText(text);
        }

        if (listener != null) {
            mBtnRight.setOnClickListener(listener);
        }
        return this;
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

    public boolean isShowing() {

        return mDialog.isShowing();
    }
}
