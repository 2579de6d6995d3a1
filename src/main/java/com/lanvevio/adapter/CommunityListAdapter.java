/*
 * Shows community entries with name and circular avatar on a background image that cycles through
 * four images by adapter position, so the same image repeats every fourth row.
 */
package com.lanvevio.adapter;

import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunityListAdapter extends BaseQuickAdapter<HotWelfareBean.DataBean.ListBean, BaseViewHolder> {

    public CommunityListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWelfareBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_platform_name, item.getCommunityName());
        ImageLoadUtils.getInstance().loadCircle(helper.getView(R.id.iv_platform_icon), item.getCommunityAvatar());


        // The remainder picks the image. For example, position 5 gives 5 % 4 = 1, the second
        // image. A negative position gives a negative remainder in Java, falls to default and sets
        // no image.
        int adapterPosition = helper.getAdapterPosition();
        ImageView ivBgColor = helper.getView(R.id.iv_bg_color);
        switch (adapterPosition % 4) {
            case 0:
                ivBgColor.setImageResource(R.mipmap.bg_one_activity);
                break;
            case 1:
                ivBgColor.setImageResource(R.mipmap.bg_two_activity);
                break;
            case 2:
                ivBgColor.setImageResource(R.mipmap.bg_three_activity);
                break;
            case 3:
                ivBgColor.setImageResource(R.mipmap.bg_four_activity);
                break;
            default:
                break;
        }
    }
}
