/*
 * An image loader for ImagePicker that shows a local image file, decoded at the requested width
 * and height, center-cropped, with a placeholder while it loads.
 */
package com.lanvevio.utils.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvevio.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器(ImagePicker)的图片加载器，用 Glide 按给定宽高加载本地图片。
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .into(imageView);
    }
}
