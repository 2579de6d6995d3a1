/*
 * Glide BitmapTransformation that center-crops the image to the target size, then rounds all four
 * corners with one radius in pixels. equals, hashCode and updateDiskCacheKey all derive from the
 * class id and the radius. Glide therefore treats two instances with the same radius as the same
 * transformation in its memory and disk caches.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪，再按半径（px）切圆角
 */
public class CornerTransformUtils extends BitmapTransformation {
    private static final String ID = "com.lanvevio.utils.CornerTransformUtils";

    private final float radius;

    /**
     * The context is not used; only the radius is kept.
     */
    public CornerTransformUtils(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Cropping comes first, so the corners are cut on the final output size rather than on the
        // source bitmap.
        return TransformationUtils.roundedCorners(pool, cropped, radius, radius, radius, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Radii are compared exactly as floats, so 8f and 8.01f count as different
        // transformations.
        return o instanceof CornerTransformUtils && ((CornerTransformUtils) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius as text, such as 8.0, is appended to the id, so each radius gets its own disk
        // cache entry.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
