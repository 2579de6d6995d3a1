/*
 * Binds each followed-user entry to an item_my_focus_list_layout row, filling in the avatar,
 * nickname, follow-state button image, sex icon and following/fan count labels. The list calls
 * convert once for each row it shows. Taps on the button, avatar and row root are registered as
 * child clicks, so they reach the host's item-child click listener rather than being handled here.
 * The stored context is used only for the Glide avatar loads.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.FunAttenTionBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyFocusListAdapter extends BaseQuickAdapter<FunAttenTionBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public MyFocusListAdapter(Context context) {
        super(R.layout.item_my_focus_list_layout);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, FunAttenTionBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_btn_focus);
        helper.addOnClickListener(R.id.iv_user_icon);
        helper.addOnClickListener(R.id.rl_root_view);
        // The same image is used as placeholder and error, so a missing or failed avatar URL still
        // fills the view. dontAnimate skips the fade-in, so the image changes at once when the row
        // is reused.
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_name, item.getNickname());
        ImageView btnImage = helper.getView(R.id.tv_btn_focus);
        // focusFlag takes precedence: when true the un_fllowed image shows whatever getIsMutualFun
        // returns. Otherwise 0 picks areay_follow and any other value picks huxiang_follow.
        if (item.isFocusFlag()) {
            btnImage.setImageResource(R.mipmap.un_fllowed);
        } else {
            if (item.getIsMutualFun() == 0) {
                btnImage.setImageResource(R.mipmap.areay_follow);
            } else {
                //相互关注
                btnImage.setImageResource(R.mipmap.huxiang_follow);
            }
        }
        ImageView sexImage = helper.getView(R.id.iv_sex_icon);
        // Sex 0 hides the icon, and 1 or 2 show the man or woman icon. Any other value matches no
        // case, so the icon keeps the visibility and image from the row this holder last showed.
        switch (item.getSex()) {
            case 0:
                sexImage.setVisibility(View.GONE);
                break;
            case 1:
                sexImage.setVisibility(View.VISIBLE);
                sexImage.setImageResource(R.mipmap.icon_man);
                break;
            case 2:
                sexImage.setVisibility(View.VISIBLE);
                sexImage.setImageResource(R.mipmap.icon_woman);
                break;
        }
        // Each count is concatenated with its suffix, so 12 becomes "12关注".
        helper.setText(R.id.tv_guanzhu, item.getAttendCount() + "关注");
        helper.setText(R.id.tv_fensi, item.getFanCount() + "粉丝");
    }
}
