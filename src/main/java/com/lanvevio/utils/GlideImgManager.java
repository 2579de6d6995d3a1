/*
 * Loads a remote image into an ImageView with Glide, using a circular crop for type 0 or rounded
 * corners of dimension x8 for type 1. Error and loading drawables are set and the memory cache is
 * skipped. Any other type builds the options but starts no load.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;

public class GlideImgManager {

    public static void glideLoader(
            Context context,
            String url,
            int errorImg,
            int loadingImg,
            ImageView imageView,
            int type) {

        // The parameter still holds a strong reference, so get() returns the same view and the
        // check only skips a null view.
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView imageView1 = imageViewWeakReference.get();
        if (imageView1 != null) {
            RequestOptions options = new RequestOptions();
            options.error(errorImg)//加载失败显示图片
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            options.placeholder(loadingImg);//加载成功之前占位图

            if (0 == type) {
                // 圆形图片
                options.transform(new GlideCircleTransform(context));
                Glide.with(context).load(url)
                        .apply(options)
                        .into(imageView);
            } else if (1 == type) {
                float radius = context.getResources().getDimension(R.dimen.x8);
                options.transform(new CornerTransformUtils(context, radius));
                //圆角图片 需要加上这段话
                Glide.with(context)
                        .asDrawable()
                        .load(url)
                        .apply(options)
                        .into(imageView1);
            }
            // Runs on every call whatever the type, and clears Glide's whole memory cache; Glide
            // requires this on the main thread.
            Glide.get(context).clearMemory();
        }
    }
}
