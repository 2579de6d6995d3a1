/*
 * Shows the image resources of an appeal detail, one per row of item_system_detail_img. Each row
 * holds two image views, and convert makes exactly one of them visible, picking the GIF view or
 * the static view by the resource type. Both views report taps through the adapter's child-click
 * listener.
 */
package com.lanvevio.adapter.msg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.msg.AppealInfoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SystemDetailImgAdapter extends BaseQuickAdapter<AppealInfoBean.DataBean.Resources, BaseViewHolder> {
    private final Context context;

    public SystemDetailImgAdapter(Context context){
        super(R.layout.item_system_detail_img);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppealInfoBean.DataBean.Resources item) {
        helper.addOnClickListener(R.id.iv_img_bg);
        helper.addOnClickListener(R.id.iv_img_gif_bg);

        ImageView iv_img_bg=helper.getView(R.id.iv_img_bg);
        ImageView iv_img_bg_gif=helper.getView(R.id.iv_img_gif_bg);
        // Only the exact strings "gif" and "GIF" select the animated path; "Gif" or a null type
        // falls into the static branch.
        if("gif".equals(item.getType())||"GIF".equals(item.getType())){
            iv_img_bg.setVisibility(View.GONE);
            iv_img_bg_gif.setVisibility(View.VISIBLE);

            // Loaded without asBitmap, so Glide keeps the GIF animated in its own view.
            Glide.with(context)
                    .load(item.getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                            .error(R.mipmap.ic_load_loading_and_error_and_empty))
                    .into(iv_img_bg_gif);
        }else {
            iv_img_bg.setVisibility(View.VISIBLE);
            iv_img_bg_gif.setVisibility(View.GONE);

            // Static images are shown as a 176x176 thumbnail
            Glide.with(mContext).asBitmap().load(item.getUrl()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(new BitmapImageViewTarget(iv_img_bg) {
                @Override
                protected void setResource(Bitmap resource) {
                    // asBitmap hands over a single decoded bitmap here, before the target shows
                    // it.
                    Bitmap bmp = resource;
                    // A null resource skips the crop and is passed through unchanged to the parent
                    // target.
                    if (bmp != null) {
                        // extractThumbnail scales the bitmap so it covers 176 by 176 and
                        // centre-crops the overflow, so a 400 by 200 image is scaled to 352 by 176
                        // before cropping.
                        bmp = ThumbnailUtils.extractThumbnail(bmp, 176, 176);
                    }
                    // The parent implementation puts the cropped bitmap into iv_img_bg.
                    super.setResource(bmp);
                }
            });
        }

    }


}
