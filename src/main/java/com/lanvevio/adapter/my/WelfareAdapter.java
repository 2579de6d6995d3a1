/*
 * Binds each welfare gift item to a row of item_welfare_list: two Glide images, the gift name and
 * a remaining-time line. convert picks one of three time texts from getEnableState and
 * getLeftTime. Only the counting-down case goes through setTimeShow, which splits a count of
 * seconds into days, hours and minutes and builds a colored span with SpanUtils.
 */
package com.lanvevio.adapter.my;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.my.HotWelfareBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WelfareAdapter extends BaseQuickAdapter<HotWelfareBean.DataBean.ListBean, BaseViewHolder> {
    public WelfareAdapter() {
        super(R.layout.item_welfare_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWelfareBean.DataBean.ListBean item) {
        // Taps on the whole row are delivered through the adapter's item-child click listener
        // under this view id.
        helper.addOnClickListener(R.id.rl_item_root_view);
        ImageView imageView = helper.getView(R.id.iv_bg_icon);
        // The image is loaded straight into the view, so the placeholder and error drawables are
        // shown and a recycled view's earlier request is replaced.
        Glide.with(mContext).load(item.getImageUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(imageView);
        Glide.with(mContext).load(item.getCommunityAvatar()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_game_icon));
        helper.setText(R.id.tv_game_name,item.getGiftName());
        TextView textView = helper.getView(R.id.tv_time);
        // State 0 gets the fixed long-term text in gray; any other state is handled as expiring
        // and decided by the left time.
        if (item.getEnableState() == 0) {
            //长期有效
            textView.setText("剩余时间：长期");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_888888));
        } else {
            //会过期的
            if (item.getLeftTime() < 0) {
                //过期
                textView.setText("已过期");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_888888));
            } else {
                // Only a left time of 0 or more gets here, so setTimeShow never sees a negative
                // count; 0 splits into all zeros, skips the borrow and shows 0时0分.
                setTimeShow(item.getLeftTime(), textView);
            }
        }
    }


    /**
     * 设置倒计时的显示
     *
     * @param time
     * @param textView
     */
    private void setTimeShow(int time, TextView textView) {
        int minite = 0;
        int second = 0; //秒
        int hour = 0; //小时
        int day = 0;
        // Integer division splits the seconds from the largest unit down, and each step removes
        // what was taken. For example 90061 gives 1 day, leaving 3661, then 1 hour, leaving 61,
        // then 1 minute and 1 second; the seconds are never shown, so this reads 1天1时1分.
        day = time / 3600 / 24;
        time = time - day * 3600 * 24;
        hour = time / 3600;
        time = time - hour * 3600;
        minite = time / 60;
        time = time - minite * 60;
        second = time;
        // When the seconds part is exactly 0 and the whole time is not 0, one minute is taken off, borrowing from the hour if
        // minutes go negative and from the day if hours do. For example, 3600 shows 0时59分 and
        // 86400 shows 23时59分.
        if (second - 1 < 0 && (minite > 0 || hour > 0 || day > 0)) {  //倒计时 判断
            minite = minite -1 ;
            if (minite < 0) {
                minite = 59;
                hour = hour - 1;
                if (hour < 0 && day > 0) {
                    hour = 23;
                    day = day - 1;
                }
            }
        }
        // Under one day only hours and minutes are shown, with the duration in the FF6C5D color;
        // from one day on, days lead the text and the duration stays gray like the label.
        if (day < 1) {
            textView.setText(new SpanUtils()
                    .append("剩余时间：")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .append(hour + "时" + minite + "分")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_FF6C5D))
                    .create());
        } else {
            textView.setText(new SpanUtils()
                    .append("剩余时间：")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .append(day + "天" +
                            hour + "时" + minite + "分")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
        }
    }
}
