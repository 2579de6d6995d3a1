/*
 * Lists communities from browsing history as rows with an avatar, a game-type name and a community
 * name from HistoryCommBean entries. Taps on the row container and on the avatar come back to the
 * hosting screen as child clicks.
 */
package com.lanvevio.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.my.HistoryCommBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 *历史游览社区列表
 */
public class CommHistoryAdapter extends BaseQuickAdapter<HistoryCommBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;

    public CommHistoryAdapter(Context context) {
        super(R.layout.item_comm_history_layout);
        this.context=context;
    }



    @Override
    protected void convert(BaseViewHolder helper, HistoryCommBean.DataBean.ListBean item) {
        // rl_tab_view and iv_comm_icon both report to the child-click listener, which separates
        // them by id.
        helper.addOnClickListener(R.id.rl_tab_view);
        helper.addOnClickListener(R.id.iv_comm_icon);
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_comm_icon));

        // tv_title shows the game type name, not the community name; tv_name holds the community
        // name.
        helper.setText(R.id.tv_title,item.getGameTypeName());
        helper.setText(R.id.tv_name,item.getName());


    }
}
