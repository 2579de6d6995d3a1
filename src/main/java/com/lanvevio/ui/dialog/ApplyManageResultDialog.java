/*
 * Shows a small centred notice about the outcome of a management application. The title, title
 * colour and message are chosen by type. type is stored before initView, which reads it once to
 * fill the texts. Both the close and the confirm button only dismiss the dialog. The caller calls
 * show.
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

public class ApplyManageResultDialog {


    private Dialog mDialog;
    private final int type;

    private TextView mSubmit;
    private TextView mClose;
    private TextView mTitle;
    private TextView mTvContent;



    Context context;


    public ApplyManageResultDialog(Context context, int type, View.OnClickListener onClickListener) {
        this.context = context;
        // Must be assigned before initView runs, since initView picks the texts from it.
        this.type = type;

        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View layout = View.inflate(context, R.layout.dialog_apply_manage_result, null);
            // 初始化视图
            initView(layout);
            mDialog.setContentView(layout);
            setDialogWindowAttr(mDialog, context);
        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm behaves like close; pressing it only dismisses the dialog.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Width and height come from dimension resources through the application context,
        // truncated to int pixels.
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x350);
        window.setAttributes(lp);
    }


    private void initView(View view) {
        mTitle = view.findViewById(R.id.tv_title);
        mClose = view.findViewById(R.id.tv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        mTvContent = view.findViewById(R.id.tv_content);


        // 1 is pending review, 2 is accepted as community manager, and 3 is rejected. Any other
        // value leaves the layout's own texts and colours.
        if (1 == type) {
            mTitle.setText("申请反馈");
            mTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
            mTvContent.setText("申请暂未处理，请等待版主审核结果");
        } else if (2 == type) {
            mTitle.setText("恭喜申请成功");
            mTitle.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
            mTvContent.setText("恭喜你已成为本社区管理员，请协助版主管理好社区");
        } else if (3 == type) {
            mTitle.setText("很遗憾，申请失败");
            mTitle.setTextColor(context.getResources().getColor(R.color.color_FF6C5D));
            mTvContent.setText("你的申请未通过审核，如有疑问请联系版主");
        }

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
