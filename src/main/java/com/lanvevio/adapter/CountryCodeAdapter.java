/*
 * Lists countries with their dialing code prefixed by "+", and hides the divider line only on the
 * row whose layout position is the last data index.
 */
package com.lanvevio.adapter;

import com.lanvevio.R;
import com.lanvevio.entity.CountryCodeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CountryCodeAdapter extends BaseQuickAdapter<CountryCodeBean.DataBean, BaseViewHolder> {

    public CountryCodeAdapter() {
        super(R.layout.item_country);
    }


    @Override
    protected void convert(BaseViewHolder helper, CountryCodeBean.DataBean item) {
        // With 5 items, only layout position 4 hides the line, because 4 == 5 - 1.
        helper.setText(R.id.tv_country_name, item.getName())
                .setVisible(R.id.line, helper.getLayoutPosition() != getData().size() - 1)
                .setText(R.id.tv_phone_code, "+" + item.getPhoneCode());
    }

}
