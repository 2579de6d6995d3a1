/*
 * Builds a centered confirmation dialog for spending integral on goodsName. Its cancel button
 * closes the dialog, and its submit button's click goes to the caller's listener. The constructor
 * inflates dialog_mall_pay, fills the title and a styled message from the fields, then sizes the
 * window. show() and dismiss() act on the one Dialog it holds.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;

/**
 * 积分商城兑换
 */
public class MallPayDialog {

    Context context;
    private Dialog mDialog;
    private TextView mTitle, mClose, mSubmit, mTvContent;
    private final int integral;
    private final String goodsName;


    /**
     * integral and goodsName are stored before initView runs because initView reads them to build
     * the texts; in the other order the texts would show 0 and "[null]".
     */
    public MallPayDialog(Context context, int integral, String goodsName, View.OnClickListener onClickListener) {
        this.context = context;
        this.integral = integral;
        this.goodsName = goodsName;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_mall_pay, null);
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
        // The submit listener comes from the caller and nothing here dismisses on submit, so
        // closing after confirmation is up to that listener.
        mSubmit.setOnClickListener(onClickListener);
    }

    public static void setDialogWindowAttr(Dialog dlg, Context mContext) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width and height come from the dimension resources x510 and x350, read through the
        // app-wide context from Utils.getApp() rather than the context argument.
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x350);
        dlg.getWindow().setAttributes(lp);
    }


    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.tv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        mTvContent = view.findViewById(R.id.tv_content);
        mTitle.setText("即将花费"+integral+"积分");

        // Five spans are joined in order. For integral 200 and goodsName Mug the text reads
        // 确认花费200积分兑换[Mug]?, with the amount bold in color_00B3F1, the bracketed name bold in
        // color_333333 and the rest in color_888888.
        mTvContent.setText(new SpanUtils()
                .append("确认花费").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                .append(integral + "积分").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_00B3F1)).setBold()
                .append("兑换").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                .append("[" + goodsName + "]").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333)).setBold()
                .append("?").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                .create());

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
