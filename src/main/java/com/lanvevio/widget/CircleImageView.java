/*
 * Image view that draws its picture center-cropped and cuts it to the largest centred circle. The
 * constructor prepares the mask paint and path once, and onDraw rebuilds the circle for the
 * current size on every draw before erasing whatever lies outside it.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像），图片按 centerCrop 填满后裁成内切圆
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // DST_OUT erases destination pixels wherever the mask is drawn, leaving transparency
        // there.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // With inverse fill the path covers everything outside the circle, so drawing it clears
        // only the corners.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    /**
     * The image is drawn into a layer, then everything outside the centred circle of diameter
     * min(width, height) is cleared with an anti-aliased mask.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The offscreen layer limits the erasing to the image itself, so content already on the
        // canvas beneath the view stays intact.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(save);
    }
}
