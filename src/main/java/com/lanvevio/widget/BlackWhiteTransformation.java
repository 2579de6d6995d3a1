/*
 * Glide transformation that redraws an image in grayscale. transform does the drawing, while
 * equals, hashCode and updateDiskCacheKey all derive from one fixed ID, so Glide's memory and disk
 * caches treat every instance as the same transformation.
 */
package com.lanvevio.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：把图片转成黑白（灰度）
 */
public class BlackWhiteTransformation extends BitmapTransformation {

    private static final String ID = "com.lanvevio.widget.BlackWhiteTransformation";
    /**
     * The ID encoded once as UTF-8 and fed to the disk-cache digest, so grayscale results are
     * cached apart from other versions of the same source.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Draws the source through a zero-saturation color matrix into a pooled bitmap of the same
     * size; alpha is kept.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight play no part; the result always has the source's own dimensions,
        // taken from the pool in ARGB_8888.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 makes the matrix turn every pixel gray by its weighted brightness.
        matrix.setSaturation(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    // Every instance gives the same result, so all share one cache key.
    @Override
    public boolean equals(Object o) {
        return o instanceof BlackWhiteTransformation;
    }

    @Override
    public int hashCode() {
        // Must agree with equals: since all instances are equal, all must hash alike.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
