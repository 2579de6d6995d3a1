/*
 * An image engine for PictureSelector that loads local image files into grid cells with Glide. The
 * image is center-cropped and a placeholder shows while it loads. A single lazily created instance
 * is handed out by createGlideEngine.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvevio.R;
import com.luck.picture.lib.engine.ImageEngine;

import java.io.File;

/**
 * 相册选择器(PictureSelector)的图片加载引擎，用 Glide 加载本地图片和视频首帧。
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadGridImage(Context context, String path, ImageView imageView) {
        // The path is wrapped in a File, so it must be a local file path, not a URL or content
        // URI.
        Glide.with(context)
                .load(new File(path))
                .centerCrop()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .into(imageView);
    }
}
