/*
 * Binds each fan entry to the same item_my_focus_list_layout row used for followed users, filling
 * in the sex icon, avatar, nickname, follow-state button image and following/fan count labels. The
 * list calls convert once per shown row. The follow button, avatar and row root are registered as
 * child-click targets, so taps reach the host's item-child click listener. The only state is the
 * context used for the Glide avatar loads.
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

public class MyFunsListAdapter extends BaseQuickAdapter<FunAttenTionBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public MyFunsListAdapter(Context context) {
        super(R.layout.item_my_focus_list_layout);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, FunAttenTionBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_btn_focus);
        helper.addOnClickListener(R.id.iv_user_icon);
        helper.addOnClickListener(R.id.rl_root_view);
        ImageView sexImage = helper.getView(R.id.iv_sex_icon);
        // Sex 0 hides the icon, and 1 or 2 make it visible with the man or woman image. Values
        // outside 0 to 2 change nothing, leaving whatever this recycled holder showed before.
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
        // The shared image stands in both while loading and on error; dontAnimate avoids a fade
        // when a reused row swaps avatars.
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_name, item.getNickname());
        ImageView btnImage = helper.getView(R.id.tv_btn_focus);
        // A true focusFlag always shows un_fllowed. Only when it is false does getIsMutualFun
        // choose: 0 gives areay_follow and any other number gives huxiang_follow.
        if (item.isFocusFlag()) {
            btnImage.setImageResource(R.mipmap.un_fllowed);
        } else {

            if (item.getIsMutualFun()==0) {
                //未相互关注
                btnImage.setImageResource(R.mipmap.areay_follow);
            } else {
                //相互关注
                btnImage.setImageResource(R.mipmap.huxiang_follow);
            }

        }
        // The counts are shown as plain number plus suffix, for example 3 fans gives "3粉丝".
        helper.setText(R.id.tv_guanzhu, item.getAttendCount() + "关注");
        helper.setText(R.id.tv_fensi, item.getFanCount() + "粉丝");

    }
}
