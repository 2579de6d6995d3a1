/*
 * An ad dialog that shows the first banner image from the HomeBannerBean passed in the bundle
 * under "bean". Tapping the image opens that banner's url in WebViewActivity, and tapping close
 * dismisses the dialog. ButterKnife binds the two views through QrCodeAd$$ViewBinder, which sends
 * both taps to onClick. dismiss() drops the Dialog, so an instance can be shown only until it is
 * first dismissed.
 */
package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanvevio.R;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * 二维码广告
 */
public class QrCodeAd {

    private final Context mContext;
    private Dialog mDialog;
    RoundImageView mImgDialog;
    ImageView mImgClose;

    public Bundle mBundle;
    private final HomeBannerBean homeBannerBean;

    public QrCodeAd(Context context, Bundle bundle) {
        mContext = context;
        mBundle = bundle;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.dialog_theme);
        }
        mDialog.setCanceledOnTouchOutside(false);//设置不可以通过点击Dialog区域外部来关闭Dialog
        View view = View.inflate(mContext, R.layout.qr_layout, null);
        mDialog.setContentView(view);
        // Binding must come before the Glide call below, which loads into mImgDialog, the field
        // set by the binder.
        ButterKnife.bind(this, view);

        homeBannerBean = (HomeBannerBean) mBundle.getSerializable("bean");
        if (context == null) {
            return;
        }
        try {
            // The image load is skipped when the context is not an Activity or the Activity is
            // finishing; exceptions from the load are printed and ignored.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                //加载广告图片
                Glide.with(mContext)
                        .load(homeBannerBean.getData().get(0).getImageUrl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mImgDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void onClick(View view) {
        Bundle bb = new Bundle();
        bb.putString("entrance", "");
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_dialog:
                // noFastClick gates repeated taps; when it returns false the tap is dropped and
                // the dialog stays open.
                if (!AppUtils.noFastClick()) {
                    return;
                }
                bb.putString("webView", homeBannerBean.getData().get(0).getUrl());
                ActivityUtils.startActivity(bb, WebViewActivity.class);
                dismiss();
                break;

        }
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Clearing mDialog makes later show() calls do nothing and makes isShowing() return false.
        mDialog = null;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
