/*
 * Shows one single-line TextView per item inside a ViewFlipper and flips upward through them.
 * setDatas rebuilds all lines and starts flipping only for two or more, and each line's click
 * passes its item and index to the listener set at that moment.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanvevio.entity.HomeBannerBean;

import java.util.List;

/**
 * 竖向滚动的文字轮播（热门帖子/公告）：每 3 秒向上切换一条，点击回调当前条目
 */
public class TextBannerView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private ITextBannerItemClickListener itemClickListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The new line slides in from one own height below while the old one slides one height up;
        // both last 500ms, so together they look like one line pushing the next.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the items, one line per entry showing its title. Flipping runs only with two or
     * more items; ViewFlipper pauses it while the window is hidden or the view detached.
     */
    public void setDatas(List<HomeBannerBean.DataBean> datas) {
        // Stops before the old lines are removed, so a list of one or none is left not flipping.
        stopFlipping();
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            final HomeBannerBean.DataBean item = datas.get(i);
            // Copied into a final local so the click lambda keeps this line's index.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(item.getTitle());
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The listener is read at click time, so one set after setDatas still applies to these
            // lines.
            textView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ITextBannerItemClickListener {
        void onItemClick(HomeBannerBean.DataBean item, int position);
    }
}
