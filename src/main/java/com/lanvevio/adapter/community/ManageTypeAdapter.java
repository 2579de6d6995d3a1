/*
 * Shows each management option as a row with its description and a check icon chosen from the
 * item's check flag. The whole row and the check area both report taps as item-child clicks.
 */
package com.lanvevio.adapter.community;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.community.CommManageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManageTypeAdapter extends BaseQuickAdapter<CommManageBean.DataBean, BaseViewHolder> {

    private final Context context;

    public ManageTypeAdapter(Context context) {
        super(R.layout.item_popu_manage);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommManageBean.DataBean item) {
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_check);
        helper.setText(R.id.tv_content, item.getDescribe());

        // Both branches set the icon because a recycled row would otherwise keep the previous
        // item's image.
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_xinmei_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_disable);
        }
    }
}
