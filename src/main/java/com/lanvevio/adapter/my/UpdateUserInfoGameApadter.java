/*
 * Binds each game entry from the user's full info to an item_update_user_info_game row, showing
 * its name and icon and styling the row as selected or not from getIsFollow. Taps on the row root
 * and on the checkbox are registered as child clicks, so the host decides what toggling means. The
 * stored context is used only for the Glide icon load.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UpdateUserInfoGameApadter extends BaseQuickAdapter<UserFullInfoBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public UpdateUserInfoGameApadter(Context context) {
        super(R.layout.item_update_user_info_game);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, UserFullInfoBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.iv_check);
        helper.setText(R.id.tv_name, item.getName());
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_icon));
        // Only isFollow equal to 1 gives the selected look: a light blue background, blue name and
        // checked box. Any other value, 0 or not, gets the grey set. Each branch sets all three
        // properties, so recycled rows are fully restyled.
        if (1 ==item.getIsFollow()) {

            helper.getView(R.id.ll_bg_view).setBackgroundColor(Color.parseColor("#F2F7FE"));
            helper.setTextColor(R.id.tv_name,Color.parseColor("#0C69FF"));
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_xinmei_checked);
        }else {
            helper.getView(R.id.ll_bg_view).setBackgroundColor(Color.parseColor("#F9F9F8"));
            helper.setTextColor(R.id.tv_name,Color.parseColor("#A7A7A7"));
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_disable);
        }

    }
}
