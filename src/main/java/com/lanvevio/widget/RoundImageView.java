/*
 * Rounds the corners by drawing the image into an offscreen layer and erasing the area outside a
 * rounded rectangle. The radius comes from XML, or 6dp, and the paint and path are built once and
 * reused on each draw.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvevio.R;

/**
 * 圆角图片，圆角半径由 rivRadius 属性指定，默认 6dp
 */
public class RoundImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    /**
     * RoundImageView index 0 is the corner radius.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        radius = typedArray.getDimension(0, 6 * getResources().getDisplayMetrics().density);
        typedArray.recycle();
        // DST_OUT erases existing pixels wherever this paint draws.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The inverse fill covers everything outside the rounded rectangle, so drawing the path
        // touches only the four corners.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    /**
     * Draws the image into a layer and clears the four corners outside the rounded rectangle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The layer limits the erasing to the image pixels; drawn straight to the canvas, DST_OUT
        // would also clear whatever lies under the view.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.addRoundRect(0, 0, width, height, radius, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(save);
    }
}
