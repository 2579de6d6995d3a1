/*
 * Binds SearchGameBean.DataBean search results to the same item_search_focus layout used for
 * followed games, showing the name, the avatar, a flag icon when evaluationStatus is 1 and a
 * checkbox drawn from checkFlag. The adapter never alters checkFlag. The root row and the ll_check
 * area are child-click targets, so the listener must check the view id.
 */
package com.lanvevio.adapter.game;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.game.SearchGameBean;
import com.lanvevio.widget.MLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 搜索游戏
 */
public class SearchGameAdapter extends BaseQuickAdapter< SearchGameBean.DataBean, BaseViewHolder> {

    /**
     * Passed to Glide.with for every avatar load.
     */
    private final Context context;

    public SearchGameAdapter(Context context) {
        super(R.layout.item_search_focus);
        this.context = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, SearchGameBean.DataBean item) {
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_check);

        helper.setText(R.id.tv_content,item.getName());
        helper.setText(R.id.tv_content,item.getName());

        helper.setVisible(R.id.iv_check_flag_icon,1==item.getEvaluationStatus());

        // With no fade animation, a recycled row's icon is replaced at once; the shared image
        // covers both loading and failure.
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((MLImageView) helper.getView(R.id.iv_game_icon));


        // Setting the image in both branches keeps a recycled row from carrying the last item's
        // check state.
        if (item.isCheckFlag()){
            helper.setImageResource(R.id.iv_check,R.mipmap.checkbox_xinmei_checked);
        }else {
            helper.setImageResource(R.id.iv_check,R.mipmap.checkbox_disable);

        }

    }
}
