/*
 * Binds a list of followed users for picking whom to mention. Each row shows an avatar loaded by
 * Glide, a nickname, a sex icon, follow and fan counts and a checkbox drawn from the item's check
 * flag. Row, checkbox and avatar clicks reach the adapter's child-click listener only for items
 * whose isCheckEnableFlag is false.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.FunAttenTionBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AtUserListAdapter extends BaseQuickAdapter<FunAttenTionBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public AtUserListAdapter(Context context) {
        super(R.layout.item_at_user_list_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FunAttenTionBean.DataBean.ListBean item) {
        // The same placeholder image is used while loading and on error; dontAnimate skips the
        // fade when the bitmap arrives.
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions()
                .dontAnimate()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_name, item.getNickname());

        int sex = item.getSex();
        // Only sex 0 shows the woman icon; 1 and every other value show the man icon.
        if (sex == 0) {
            ((ImageView) helper.getView(R.id.iv_sex_icon)).setImageResource(R.mipmap.icon_woman);
        } else {
            ((ImageView) helper.getView(R.id.iv_sex_icon)).setImageResource(R.mipmap.icon_man);
        }
        // Counts are followed directly by their labels, e.g. 12 becomes "12关注".
        helper.setText(R.id.tv_guanzhu, item.getAttendCount() + "关注");
        helper.setText(R.id.tv_fensi, item.getFanCount() + "粉丝");
        ImageView iv_checkbox = helper.getView(R.id.iv_checkbox);
        // The checkbox image reflects isCheckFlag alone, so the caller toggles that flag and
        // refreshes the row to change it.
        if (item.isCheckFlag()) {
            iv_checkbox.setImageResource(R.mipmap.checkbox_xinmei_checked);
        } else {
            iv_checkbox.setImageResource(R.mipmap.checkbox_disable);
        }
        // Child clicks are registered only while isCheckEnableFlag is false. With the flag set,
        // this bind adds no click targets.
        if (!item.isCheckEnableFlag()) {
            helper.addOnClickListener(R.id.rl_item_root_view);
            helper.addOnClickListener(R.id.iv_checkbox);
            helper.addOnClickListener(R.id.iv_user_icon);
        }
    }
}
