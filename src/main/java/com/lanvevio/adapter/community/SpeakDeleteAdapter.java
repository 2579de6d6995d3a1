/*
 * Lists complaint types as selectable rows, each with its description and a check icon chosen from
 * the item's check flag. Both the row and its check area report taps as item-child clicks.
 */
package com.lanvevio.adapter.community;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.community.ComplainTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpeakDeleteAdapter extends BaseQuickAdapter<ComplainTypeBean.DataBean, BaseViewHolder> {

    private final Context context;

    public SpeakDeleteAdapter(Context context) {
        super(R.layout.item_popu_speak_deleta);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplainTypeBean.DataBean item) {

        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_check);
        helper.setText(R.id.tv_content, item.getDescribe());
        // The adapter only draws the flag stored on the item, so the icon changes only after
        // isCheckFlag is updated and the row is rebound.
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_xinmei_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_disable);
        }

    }
}
