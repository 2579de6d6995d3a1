/*
 * Shows an advertisement dialog built from a HomeBannerBean passed in the bundle under the key
 * bean, and displays only the first banner's image. Tapping the image opens WebViewActivity on the
 * first banner's url and closes the dialog; the close icon only closes it. dismiss() also drops
 * the wrapped Dialog, so after it show() does nothing and the instance cannot be reopened.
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

public class DialogAd {
    private final Context mContext;
    private final HomeBannerBean homeBannerBean;
    public Bundle mBundle;
    RoundImageView mImgDialog;
    ImageView mImgClose;
    private Dialog mDialog;


    public DialogAd(Context context, Bundle bundle) {
        this.mContext = context;
        this.mBundle = bundle;
        if (mDialog == null) {
            // Uses dialog_theme, and a touch outside the dialog does not close it.
            mDialog = new Dialog(context, R.style.dialog_theme);
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.activity_dialog, null);
        mDialog.setContentView(view);
        // Bound after setContentView; the binder also wires both image views to onClick.
        ButterKnife.bind(this, view);

        // Read before the context check, so the bean is stored even when the image is not loaded.
        // The bundle must hold a HomeBannerBean under bean, and its data must contain at least one
        // entry.
        homeBannerBean = (HomeBannerBean) bundle.getSerializable("bean");
        if (context == null) {
            return;
        }
        try {
            // The image is loaded only into an Activity that is not finishing; any exception while
            // building the request is printed, and the dialog is left without an image.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                Glide.with(mContext)
                        .load(homeBannerBean.getData().get(0).getImageUrl())
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(mImgDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Every launch carries the entrance key alongside the webView url.
        bundle.putString("entrance", "");
        switch (view.getId()) {
            case R.id.img_dialog:
                // Opens the page only when AppUtils.noFastClick() returns true; the dialog closes
                // only on that path.
                if (AppUtils.noFastClick()) {
                    bundle.putString("webView", homeBannerBean.getData().get(0).getUrl());
                    ActivityUtils.startActivity(bundle, WebViewActivity.class);
                    dismiss();
                }
                break;
            case R.id.img_close:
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
        // Set to null even when it already is, so repeated dismiss calls are harmless and a later
        // show() has no dialog to display.
        mDialog = null;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
