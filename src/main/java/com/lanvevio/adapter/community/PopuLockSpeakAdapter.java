/*
 * Lists lock-speak options, each with a description and a check icon. The user type given at
 * construction decides which options stay visible on each bind.
 */
package com.lanvevio.adapter.community;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.community.LockTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PopuLockSpeakAdapter extends BaseQuickAdapter<LockTypeBean.DataBean, BaseViewHolder> {

    private final Context context;
    /**
     * With type 1, rows whose isNever is 1 are hidden. Any other type shows every row.
     */
    private final int userType;

    public PopuLockSpeakAdapter(Context context, int userType) {
        super(R.layout.item_lock_speak);
        this.context = context;
        this.userType = userType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LockTypeBean.DataBean item) {
        helper.addOnClickListener(R.id.rl_root_view);
        helper.addOnClickListener(R.id.ll_check);

        // user type 1 does not see the "never" option
        if (userType == 1) {
            if (1 == item.getIsNever()) {
                // setVisible(false) on this holder makes the row invisible, but it keeps its
                // layout space, so a hidden option leaves a gap rather than collapsing.
                helper.setVisible(R.id.rl_root_view, false);
            } else {
                helper.setVisible(R.id.rl_root_view, true);
            }
        } else if (userType == 2) {
            helper.setVisible(R.id.rl_root_view, true);
        } else {
            helper.setVisible(R.id.rl_root_view, true);
        }


        helper.setText(R.id.tv_content, item.getDescribe());
        // The check state is redrawn on every bind, so a recycled row never shows a stale icon.
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_xinmei_checked);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.checkbox_disable);
        }
    }
}
