/*
 * Loads images from URLs into ImageViews with Glide. There are plain, placeholder, rounded corner
 * and circle variants, and one shared instance is created eagerly.
 */
package com.lanvevio.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载（单例）
 */
public class ImageLoadUtils {
    private static final ImageLoadUtils INSTANCE = new ImageLoadUtils();

    private ImageLoadUtils() {
    }

    public static ImageLoadUtils getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, String url) {
        // Glide.with(imageView) ties the request to the view's host lifecycle, so it stops when
        // the view's screen is destroyed.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * @param placeholder 加载中和加载失败时显示的图片
     */
    public void loadImage(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 居中裁剪并切圆角
     *
     * @param radius 圆角半径（px），须大于 0
     */
    public void loadImage(int radius, ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    public void loadCircle(ImageView imageView, String url) {
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
