/*
 * Lists account types with name, type-specific icon, and bind status. The status reads "已绑定" when
 * the item id is non-empty and "去绑定" otherwise; StringUtils treats both null and "" as empty.
 */
package com.lanvevio.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.entity.UserAccountListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserAccountAdapter extends BaseQuickAdapter<UserAccountListBean.DataBean.ListBean, BaseViewHolder> {

    public UserAccountAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAccountListBean.DataBean.ListBean item) {
        int type = item.getType();
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getTypeName());
        helper.setImageResource(R.id.icon_bank, getDrawable(type));
        helper.setText(R.id.tv_bind, !StringUtils.isEmpty(item.getId()) ? "已绑定" : "去绑定");
    }

    /**
     * Maps type 1 to the bank icon, 2 to alipay, 3 to weixin and 4 to usdt. Any other type returns
     * 0, which is then passed to setImageResource, so no icon is shown.
     */
    private int getDrawable(int type) {
        int bgResource;
        switch (type) {
            case 1:
                bgResource = R.mipmap.icon_bank;
                break;
            case 2:
                bgResource = R.mipmap.icon_alipay;
                break;
            case 3:
                bgResource = R.mipmap.weixin;
                break;
            case 4:
                bgResource = R.mipmap.icon_usdt;
                break;
            default:
                bgResource = 0;
                break;
        }
        return bgResource;
    }
}
