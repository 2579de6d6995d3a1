/*
 * Binds gift list rows: the name, a fixed gift icon and a remaining-time label. An enableState of
 * 0 means the gift has no expiry. Otherwise a negative leftTime shows 已过期, and any other value
 * goes to setTimeShow. That method splits the seconds into days, hours and minutes and colours the
 * time differently when less than a day is left.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.community.CommunityGiftBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GifListAdapter extends BaseQuickAdapter<CommunityGiftBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used only to read colour resources for the long-term and expired labels.
     */
    private final Context context;

    public GifListAdapter(Context context) {
        super(R.layout.item_gif_detail_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityGiftBean.DataBean.ListBean item) {
        // Taps on the receive area reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.ll_receive_view);
        helper.setText(R.id.tv_name, item.getGiftName());
        helper.getView(R.id.iv_game_icon).setBackgroundResource(R.mipmap.liwu);

        TextView tv_time = helper.getView(R.id.tv_time);

        if (item.getEnableState() == 0) {
            tv_time.setText("剩余时间：长期");
            tv_time.setTextColor(context.getResources().getColor(R.color.color_888888));
        } else {
            // Only negative values count as expired. A leftTime of 0 goes to setTimeShow and shows
            // 0时0分.
            if (item.getLeftTime() < 0) {
                tv_time.setText("已过期");
                tv_time.setTextColor(context.getResources().getColor(R.color.color_888888));
            } else {
                setTimeShow(item.getLeftTime(), tv_time);
            }
        }
    }

    /**
     * Splits seconds into days, hours and minutes, then takes one second off, borrowing from
     * minutes, hours and days. E.g. 3600 gives day 0, hour 1, minute 0, second -1, which becomes 0时59分.
     */
    private void setTimeShow(int seconds, TextView timeView) {

        int day = seconds / 3600 / 24;
        int hour = (seconds - day * 24 * 3600) / 3600;
        // The minute count already stays within 0 to 59 once the day and hour seconds are removed,
        // so the % 60 does not change the result.
        int minute = (seconds - (day * 24 * 3600 + hour * 3600)) / 60 % 60;
        int second = ((seconds % 60) - 1);

        // When all borrowing runs out with no days left, the result is held at 0时0分. For example,
        // 0 seconds gives second -1, then minute 59 and hour -1, which is then set to 0时0分.
        if (second < 0) {
            minute--;
            if (minute < 0) {
                minute = 59;
                hour--;
                if (hour < 0) {
                    if (day > 0) {
                        hour = 23;
                        day--;
                    } else {
                        hour = 0;
                        minute = 0;
                    }
                }
            }
        }

        // Under one day, the hours and minutes use color_FF6C5D. Otherwise the whole label, days
        // included, stays in color_888888.
        if (day < 1) {
            timeView.setText(new SpanUtils()
                    .append("剩余时间：")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .append(hour + "时" + minute + "分")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_FF6C5D))
                    .create());
        } else {
            timeView.setText(new SpanUtils()
                    .append("剩余时间：")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .append(day + "天" + hour + "时" + minute + "分")
                    .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
        }

    }


}
