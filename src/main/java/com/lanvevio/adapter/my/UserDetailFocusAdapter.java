/*
 * Binds each entry of another user's follow list to an item_user_detail_focus_layout row, showing
 * the avatar, nickname and a follow button. The button's background, text colour and label come
 * from the item's attention state. The button is hidden on the row for the signed-in user, whose
 * id is read from SPUtils. The button, avatar and row root are child-click targets handled by the
 * host.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.entity.my.UserDetailOtherFocusBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserDetailFocusAdapter extends BaseQuickAdapter<UserDetailOtherFocusBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public UserDetailFocusAdapter(Context context) {
        super(R.layout.item_user_detail_focus_layout);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailOtherFocusBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_btn_focus);
        helper.addOnClickListener(R.id.iv_user_icon);
        helper.addOnClickListener(R.id.rl_root_view);
        // The numeric userId is turned into a string by concatenation and compared with the
        // "userId" string stored in SPUtils' default preferences. A match hides the follow button,
        // and both branches set visibility so recycled rows are reset.
        if (("" + item.getUserId()).equals(SPUtils.getInstance().getString("userId"))) {
            helper.setVisible(R.id.tv_btn_focus, false);
        } else {
            helper.setVisible(R.id.tv_btn_focus, true);
        }
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_name, item.getNickname());
        TextView btnText = helper.getView(R.id.tv_btn_focus);

        // 0 shows "关注", 1 shows "已关注" and 2 shows "相互关注", each with its own background and text
        // colour. Any other value matches no branch, so the button keeps the styling from the item
        // this holder showed before.
        if (0 == item.getIsAttention()) {
            btnText.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            btnText.setTextColor(context.getResources().getColor(R.color.white));
            btnText.setText("关注");
        } else if (1 == item.getIsAttention()) {
            btnText.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
            btnText.setTextColor(context.getResources().getColor(R.color.white));
            btnText.setText("已关注");

        } else if (2 == item.getIsAttention()) {
            btnText.setBackgroundResource(R.drawable.shape_focus_list_item_bg);
            btnText.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
            btnText.setText("相互关注");

        }

    }
}
