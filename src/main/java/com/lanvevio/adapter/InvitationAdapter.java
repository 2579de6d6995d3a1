/*
 * Shows invitation records: friend nickname, registration time after "注册时间：", and commission as
 * "+", money and "佣金". For example, money 5 gives "+5佣金". Values are concatenated as returned,
 * without formatting.
 */
package com.lanvevio.adapter;

import com.lanvevio.R;
import com.lanvevio.entity.InvitationRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InvitationAdapter extends BaseQuickAdapter<InvitationRecordBean.DataBean.ListBean, BaseViewHolder> {

    public InvitationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationRecordBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_friend, item.getNickname())
                .setText(R.id.tv_time, "注册时间：" + item.getCreateTime())
                .setText(R.id.tv_amount, "+" + item.getMoney() + "佣金");
    }
}
