/*
 * Draws the image view into an offscreen ARGB bitmap, cuts away the four corners outside
 * quarter-ellipse arcs, then draws that bitmap onto the real canvas, leaving the corners
 * transparent. When inflated from XML, the radii come from two styleable attributes, with 15
 * pixels as the fallback. When built in code, they are 15 scaled by screen density. A view with
 * zero width or height draws normally.
 */
package com.lanvevio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvevio.StyleableIds;

public class RoundAngleImageView extends ImageView {

	private Paint bitmapPaint, cornerPaint;

	public RoundAngleImageView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundAngleImageView);
			// Field initializers run before any constructor body, so the 15 declared below is
			// already the fallback here.
			cornerRadiusX = a.getDimensionPixelSize(0, cornerRadiusX);
			cornerRadiusY = a.getDimensionPixelSize(1, cornerRadiusY);
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			// Density 2.0 turns 15 into 30 pixels. getDimensionPixelSize already returns pixels,
			// so only this path scales.
			cornerRadiusX = (int) (cornerRadiusX * density);
			cornerRadiusY = (int) (cornerRadiusY * density);
		}
		this.cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);
		// DST_OUT with an opaque paint clears the destination wherever a path is drawn, leaving
		// transparent pixels.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		bitmapPaint = new Paint();
		// A null xfermode draws the finished bitmap with normal source-over blending.
		bitmapPaint.setXfermode(null);
	}

	private int cornerRadiusX = 15;
	private int cornerRadiusY = 15;

	@Override
	public void draw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			super.draw(canvas);
			return;
		}
		// Cutting corners in a separate bitmap keeps the DST_OUT erasure from clearing whatever
		// lies beneath the view on the real canvas.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bitmap);
		super.draw(canvas2);
		Path topLeft = new Path(); // 左上角
		// Each corner path goes from one edge point to the corner to the other edge point, then
		// arcs back, enclosing the area outside the rounding.
		topLeft.moveTo(0, cornerRadiusY);
		topLeft.lineTo(0, 0);
		topLeft.lineTo(cornerRadiusX, 0);
		// Starting at -90 degrees and sweeping -90 traces the top-left quarter of the ellipse from
		// its top point to its left point.
		topLeft.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90, -90);
		topLeft.close();
		canvas2.drawPath(topLeft, cornerPaint);

		Path topRight = new Path(); // 右上角
		topRight.moveTo(getWidth(), cornerRadiusY);
		topRight.lineTo(getWidth(), 0);
		topRight.lineTo(getWidth() - cornerRadiusX, 0);
		topRight.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2 + 0), -90, 90);
		topRight.close();
		canvas2.drawPath(topRight, cornerPaint);

		Path bottomLeft = new Path(); // 左下角
		bottomLeft.moveTo(0, getHeight() - cornerRadiusY);
		bottomLeft.lineTo(0, getHeight());
		bottomLeft.lineTo(cornerRadiusX, getHeight());
		bottomLeft.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2, getHeight()), 90, 90);
		bottomLeft.close();
		canvas2.drawPath(bottomLeft, cornerPaint);

		Path bottomRight = new Path(); // 右下角
		bottomRight.moveTo(getWidth() - cornerRadiusX, getHeight());
		bottomRight.lineTo(getWidth(), getHeight());
		bottomRight.lineTo(getWidth(), getHeight() - cornerRadiusY);
		// Starting at 0 degrees and sweeping 90 runs from the right point down to the bottom
		// point, matching the path's last line end.
		bottomRight.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth(), getHeight()), 0, 90);
		bottomRight.close();
		canvas2.drawPath(bottomRight, cornerPaint);
		// Draws the corner-cut bitmap at the view's origin.
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	}
}
