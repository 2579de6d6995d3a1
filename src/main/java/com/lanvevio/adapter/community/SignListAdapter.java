/*
 * Draws the cumulative sign-in reward steps. Each row shows a day count and an experience reward.
 * Its colours and icon switch between a grey look and a highlighted look, depending on whether the
 * step has been reached.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.community.SignInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SignListAdapter extends BaseQuickAdapter<SignInfoBean.DataBean.UserCumulativeSignExpList, BaseViewHolder> {

    private final Context context;

    public SignListAdapter(Context context) {
        super(R.layout.item_sign_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInfoBean.DataBean.UserCumulativeSignExpList item) {
        TextView tv_days = (TextView) helper.getView(R.id.tv_days);
        TextView tv_left_txt = (TextView) helper.getView(R.id.tv_left_txt);
        TextView tv_right_txt = (TextView) helper.getView(R.id.tv_right_txt);
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tv_level_txt = (TextView) helper.getView(R.id.tv_level_txt);
        // Adding "" converts the day count to text; setText with a bare int would look it up as a
        // string resource.
        tv_days.setText(item.getCumulativeDay() + "");
        // The experience value gets a fixed suffix, so 20 is shown as "20经验".
        tv_level_txt.setText(item.getExperience() + "经验");
        // Only 0 takes the grey branch; any other value, including a negative one, is drawn as
        // reached. Every view is recoloured in both branches because rows are recycled.
        if (item.getAchieveCumulative() == 0) {////没有达到
            tv_days.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
            tv_left_txt.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
            tv_right_txt.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
            iv_icon.setImageResource(R.mipmap.integral_icon_false);
            tv_level_txt.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
        } else {
            tv_days.setTextColor(context.getResources().getColor(R.color.color_333333));
            tv_left_txt.setTextColor(context.getResources().getColor(R.color.color_FFC45D));
            tv_right_txt.setTextColor(context.getResources().getColor(R.color.color_FFC45D));
            iv_icon.setImageResource(R.mipmap.integral_icon_true);
            tv_level_txt.setTextColor(context.getResources().getColor(R.color.color_FFC45D));
        }
    }
}
