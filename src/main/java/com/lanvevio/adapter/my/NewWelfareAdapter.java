/*
 * Shows welfare entries in two row layouts chosen by each item's type. Type 1 rows show a
 * background image, an icon, the gift name and a remaining-time line; type 2 rows show a single
 * image. convert branches on the holder's view type. For a type 1 item with a timed, non-negative
 * leftTime, convert hands off to setTimeShow, which splits the seconds into days, hours and
 * minutes and writes coloured spans. The list is passed to the base class at construction, and
 * mContext comes from the base adapter.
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewWelfareAdapter extends BaseMultiItemQuickAdapter<HotWelfareBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Registers type 1 with item_welfare_list and type 2 with item_welfare_list_new. Each item
     * must report one of these types through its item type for the base class to pick a layout;
     * convert's default branch leaves any other type unbound.
     */
    public NewWelfareAdapter(List<HotWelfareBean.DataBean.ListBean> list) {
        super(list);
        addItemType(1, R.layout.item_welfare_list);
        addItemType(2, R.layout.item_welfare_list_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWelfareBean.DataBean.ListBean item) {
        // The holder's view type equals the item type registered in the constructor, so it selects
        // which set of view ids exists in this row.
        final int viewType = helper.getItemViewType();
        switch (viewType) {
            case 1:
                helper.addOnClickListener(R.id.rl_item_root_view);
                //设置背景图
                final ImageView imageView = helper.getView(R.id.iv_bg_icon);
                // The background drawable is loaded straight into the view, with placeholder and error images.
                Glide.with(mContext).load(item.getImageUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(imageView);
                Glide.with(mContext).load(item.getCommunityAvatar()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_game_icon));
                helper.setText(R.id.tv_game_name, item.getGiftName());
                TextView timeView = helper.getView(R.id.tv_time);
                // enableState 0 always shows the fixed "长期" text in grey. Otherwise a negative
                // leftTime shows "已过期" and zero or more is formatted by setTimeShow.
                if (item.getEnableState() == 0) {
                    timeView.setText("剩余时间：长期");
                    timeView.setTextColor(mContext.getResources().getColor(R.color.color_888888));
                } else {
                    if (item.getLeftTime() < 0) {
                        //已过期
                        timeView.setText("已过期");
                        timeView.setTextColor(mContext.getResources().getColor(R.color.color_888888));

                    } else {
                        setTimeShow(item.getLeftTime(), timeView);
                    }
                }
                break;
            case 2:
                // The image is loaded into a custom target rather than the view. The view is
                // looked up only when the drawable is ready, and onResourceReady then sets it
                // directly.
                Glide.with(mContext).load(item.getImageUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ImageView imgeView = helper.getView(R.id.image_view);
                        imgeView.setImageDrawable(resource);
                    }
                });
                helper.addOnClickListener(R.id.image_view);
                break;
            default:
                break;
        }
    }


    /**
     * Splits leftTime seconds into days, hours and minutes, taking one second off first. For
     * example, 90061 gives cday 1, remainder 3661, chour 1, cmin 1 and csec 0, so the text is
     * "1天1时1分". For 60, csec starts at -1, borrows to make cmin 0 and shows "0时0分". csec only
     * drives the borrow and is never displayed.
     */
    private void setTimeShow(int leftTime, TextView textView) {
        int cday = leftTime / 3600 / 24;
        int remainSeconds = leftTime - cday * 3600 * 24;
        int chour = remainSeconds / 3600;
        int cmin = (remainSeconds - chour * 3600) / 60 % 60;
        int csec = leftTime % 60 - 1;
        // Subtracting one second can go below zero; it then borrows from minutes, those from
        // hours, and those from days.
        if (csec < 0) {
            csec = 59;
            cmin--;
            if (cmin < 0) {
                cmin = 59;
                chour--;
                // When hours underflow with no days left, hours and minutes are clamped to zero,
                // so 0 seconds shows "0时0分" rather than negative values.
                if (chour < 0) {
                    if (cday > 0) {
                        chour = 23;
                        cday--;
                    } else {
                        chour = 0;
                        cmin = 0;
                    }
                }
            }
        }
        // Under one day the hours and minutes are drawn in color_FF6C5D after the grey label. From
        // one day up, the whole line stays grey and gains a day count.
        if (cday < 1) {
            SpanUtils spanUtils = new SpanUtils().append("剩余时间：").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).append(chour + "时" + cmin + "分").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_FF6C5D));
            textView.setText(spanUtils.create());
        } else {
            SpanUtils spanUtils = new SpanUtils().append("剩余时间：").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888)).append(cday + "天" + chour + "时" + cmin + "分").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888));
            textView.setText(spanUtils.create());
        }
    }
}
