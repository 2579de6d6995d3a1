/*
 * Wraps a plain Dialog that shows QQ and WeChat contact text and QR code images from a
 * HouseBean.DataBean, and lets the user copy or save them. The constructor stores the data before
 * building the view, because initView reads it to fill the text and start the Glide image loads.
 * Tapping a row copies the matching number to the clipboard, and long-pressing an image area saves
 * the bitmap it currently displays. Callers open and close the dialog through show and dismiss.
 */
package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.community.HouseBean;
import com.lanvevio.utils.SaveImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class HouseDialog
{


    Context context;
    private TextView        mWechatTxt;
    private ImageView       mClose;
    private TextView        mQqTxt;
    private ImageView       mIvQqImg;
    private ImageView       mIvWechatImg;
    private RelativeLayout  mRlWechat;
    private RelativeLayout  mRlQQ;
    private LinearLayout    llWechat;
    private LinearLayout    llQq;

    private Dialog          mDialog;
    private final HouseBean.DataBean dataBean;

    /**
     * The context serves the clipboard, the toasts and Glide, and the long-press handlers cast it
     * to Activity, so it must be an Activity whenever an image is saved.
     */
    public HouseDialog(final Context context, HouseBean.DataBean data)
    {
        this.context = context;
        // Must be assigned before initView runs, since initView reads the QQ and WeChat fields
        // from it.
        this.dataBean = data;
        if (this.mDialog == null)
        {
            this.mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_house_view, null);
            this.initView(view);
            this.mDialog.setContentView(view);
        }

        mClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        // Copies the WeChat number under the label "Label" and confirms with a toast; the QQ row
        // below does the same with the QQ number.
        llWechat.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", dataBean.getWechatNo()));
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        });
        llQq.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", dataBean.getQqNo()));
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Centers the given dialog and sets its width and height from the x510 and x265 dimensions,
     * read through the application's resources.
     */
    public static void setDialogWindowAttr(Dialog dlg, Context ctx)
    {
        Window                     window           = dlg.getWindow();
        WindowManager.LayoutParams lp               = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x265);
        dlg.getWindow().setAttributes(lp);

    }

    private void initView(View v)
    {

        mWechatTxt = (TextView) v.findViewById(R.id.tv_wechat);
        mClose = (ImageView) v.findViewById(R.id.iv_cancel);
        mQqTxt = (TextView) v.findViewById(R.id.tv_qq);
        mIvQqImg = (ImageView) v.findViewById(R.id.iv_qq);
        mIvWechatImg = (ImageView) v.findViewById(R.id.iv_wechat);
        llWechat = (LinearLayout) v.findViewById(R.id.ll_wechat);
        llQq = (LinearLayout) v.findViewById(R.id.ll_qq);
        mRlWechat = (RelativeLayout) v.findViewById(R.id.rl_wechat);
        mRlQQ = (RelativeLayout) v.findViewById(R.id.rl_qq);

        mQqTxt.setText(dataBean.getQqMsg());
        mWechatTxt.setText(dataBean.getWechatMsg());
        // Both images show the same mipmap while loading and on failure, and appear without
        // animation.
        Glide.with(context).load(dataBean.getQqCode()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .error(R.mipmap.ic_load_loading_and_error_and_empty)).into(mIvQqImg);
        Glide.with(context).load(dataBean.getWechatCode()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .error(R.mipmap.ic_load_loading_and_error_and_empty)).into(mIvWechatImg);

        mRlWechat.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Saves whatever drawable the view holds, cast to BitmapDrawable; returning true
                // consumes the long press.
                SaveImageUtils.saveImage((Activity) context,((BitmapDrawable) mIvWechatImg.getDrawable()).getBitmap());
                return true;
            }
        });
        mRlQQ.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                SaveImageUtils.saveImage((Activity) context,((BitmapDrawable) mIvQqImg.getDrawable()).getBitmap());
                return true;
            }
        });
    }

    /**
     * Both show and dismiss do nothing if no dialog was built.
     */
    public void show()
    {
        if (this.mDialog != null)
        {
            this.mDialog.show();
        }
    }

    public void dismiss()
    {
        if (this.mDialog != null)
        {
            this.mDialog.dismiss();
        }
    }
}
