package com.lanvevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 带指示文字的进度条：进度变化时除进度外还回调滑块在条内的横向位置（px），
 * 调用方据此把文字标签摆到滑块上方
 */
public class TextProgressBar extends AppCompatSeekBar {

    private OnIndicatorSeekBarChangeListener indicatorListener;

    public TextProgressBar(Context context) {
        super(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(OnIndicatorSeekBarChangeListener listener) {
        indicatorListener = listener;
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, indicatorOffset());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * Thumb centre from the bar's left edge: padding plus the progress share of the track. For
     * example a 300 px track, 20 px left padding and progress 80 of 200 give 20 + 120 = 140.
     */
    private float indicatorOffset() {
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = getMax() <= 0 ? 0 : (float) getProgress() / getMax();
        return getPaddingLeft() + track * fraction;
    }

    /**
     * Progress set before layout reported offset 0, so it is reported again once the width is
     * known; posted, because the listener may change layout params.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(() -> {
            if (indicatorListener != null) {
                indicatorListener.onProgressChanged(this, getProgress(), indicatorOffset());
            }
        });
    }

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float offset);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
