/*
 * Binds the user's community list: avatar, name, formatted post and follower counts, and a follow
 * button image that reflects focusFlag. Follow button, root view and avatar taps are forwarded to
 * the host's child-click listener together with the row position.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的社区列表
 */
public class MyCommListAdapter extends BaseQuickAdapter<CommFunAttBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public MyCommListAdapter(Context context) {
        super(R.layout.item_my_community_list_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommFunAttBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_btn_focus);
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.iv_user_icon);
        ImageView ivUserIcon = helper.getView(R.id.iv_user_icon);
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .error(R.mipmap.ic_load_loading_and_error_and_empty)).into(ivUserIcon);
        helper.setText(R.id.tv_name,item.getName());

        //发帖数量
        helper.setText(R.id.tv_follow_count, AppUtils.dateProcessing(item.getSpeakCount()));
        //粉丝数
        helper.setText(R.id.tv_speak_count, AppUtils.dateProcessing(item.getFollowCount()));

        ImageView imageView = helper.getView(R.id.tv_btn_focus);
        // focusFlag true shows the un_fllowed image, which the existing note reads as the
        // cancel-follow action; false shows the follow image.
        if (item.isFocusFlag()) {
            //取消关注
            imageView.setImageResource(R.mipmap.un_fllowed);
        } else {
            //加关注
            imageView.setImageResource(R.mipmap.areay_follow);
        }
    }

    /**
     * Maps a level from 1 to 10 to its score icon; any other level leaves the image as it was.
     */
    private void setLevelImg(int level, ImageView levelView) {
        switch (level) {
            case 1:
                levelView.setImageResource(R.mipmap.score_icon_one);
                break;
            case 2:
                levelView.setImageResource(R.mipmap.score_icon_two);
                break;
            case 3:
                levelView.setImageResource(R.mipmap.score_icon_three);
                break;
            case 4:
                levelView.setImageResource(R.mipmap.score_icon_four);
                break;
            case 5:
                levelView.setImageResource(R.mipmap.score_icon_five);
                break;
            case 6:
                levelView.setImageResource(R.mipmap.score_icon_six);
                break;
            case 7:
                levelView.setImageResource(R.mipmap.score_icon_seven);
                break;
            case 8:
                levelView.setImageResource(R.mipmap.score_icon_eight);
                break;
            case 9:
                levelView.setImageResource(R.mipmap.score_icon_nine);
                break;
            case 10:
                levelView.setImageResource(R.mipmap.score_icon_ten);
                break;
            default:
                break;
        }
    }

}
