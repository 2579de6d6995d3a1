/*
 * Saves a bitmap as a PNG in the shared image collection through MediaStore and shows a centered
 * toast with the result. A row is inserted first and then the bitmap is written to its stream. If
 * writing fails, that row is deleted again.
 */
package com.lanvevio.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * 保存图片到系统相册，并提示结果
 */
public class SaveImageUtils {

    private SaveImageUtils() {
    }

    public static void saveImage(Activity activity, Bitmap bitmap) {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // get the same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    if (out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        ToastUtils.showCenterToast("保存成功");
                        // Returning here skips the cleanup below. The try-with-resources block
                        // still closes the stream first.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 写入失败时删掉已插入的空记录
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
        ToastUtils.showCenterToast("保存失败");
    }
}
