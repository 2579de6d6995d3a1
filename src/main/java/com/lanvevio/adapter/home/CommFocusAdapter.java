/*
 * Renders followed communities from CommFunAttUserBean as rows with an avatar, a name and three
 * counters. The counters are totalNewSpeakCount, totalSpeakCount and totalAttentionCount, and each
 * is passed through AppUtils.dateProcessing before it is shown. The whole row and the avatar are
 * both child-click targets.
 */
package com.lanvevio.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 关注社区列表
 */
public class CommFocusAdapter extends BaseQuickAdapter<CommFunAttUserBean.ListBean, BaseViewHolder> {
    private final Context context;

    public CommFocusAdapter(Context context) {
        super(R.layout.item_comm_focus_layout);
        this.context=context;
    }



    @Override
    protected void convert(BaseViewHolder helper, CommFunAttUserBean.ListBean item) {
        // Both the row and its avatar report as child clicks, so the listener must branch on the
        // view id.
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.iv_comm_icon);
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_comm_icon));

        helper.setText(R.id.tv_name,item.getName());
        // Only the new-count text gets the 条 suffix; the other two counters show the formatted
        // value alone.
        helper.setText(R.id.tv_new_speak_count,AppUtils.dateProcessing(item.getTotalNewSpeakCount())+"条");
        helper.setText(R.id.tv_speak_coun,AppUtils.dateProcessing(item.getTotalSpeakCount()));
        helper.setText(R.id.tv_attention_ount,AppUtils.dateProcessing(item.getTotalAttentionCount()));

    }
}
