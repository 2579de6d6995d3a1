/*
 * Binds complaint image resources to rows of item_complain_img and makes iv_img_bg clickable
 * through the child click listener. GIF entries load straight into the view. Other types load
 * through a DrawableImageViewTarget that shrinks bitmaps to a 150x150 thumbnail before showing
 * them.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.msg.AppealDisInfoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ComplaintImgAdapter extends BaseQuickAdapter<AppealDisInfoBean.DataBean.ResourceList, BaseViewHolder> {
    private final Context context;

    public ComplaintImgAdapter(Context context) {
        super(R.layout.item_complain_img);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppealDisInfoBean.DataBean.ResourceList item) {
        helper.addOnClickListener(R.id.iv_img_bg);
        ImageView imageView = helper.getView(R.id.iv_img_bg);
        // GIFs load straight into the view so they stay animated. The type matches "gif" in any
        // case.
        if ("gif".equalsIgnoreCase(item.getType())) {
            Glide.with(context).load(item.getUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(imageView);
        } else {
            // Both paths use the same placeholder and error image. dontAnimate drops the fade for
            // non-GIF loads only.
            Glide.with(mContext).load(item.getUrl()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(new DrawableImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Bitmap results are reduced to a centre-cropped 150x150 thumbnail before
                    // display; an animated result is shown as it is.
                    if (!(resource instanceof BitmapDrawable)) {
                        super.onResourceReady(resource, transition);
                        return;
                    }
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    // extractThumbnail scales and centre-crops to exactly 150x150 pixels. For
                    // example, a 600x300 bitmap is scaled to 300x150, and then the middle 150
                    // pixels of its width are kept.
                    Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 150, 150);
                    // The thumbnail is set on the view directly instead of through
                    // super.onResourceReady, so the full-size drawable is never shown.
                    imageView.setImageBitmap(thumbnail);
                }
            });
        }
    }
}
