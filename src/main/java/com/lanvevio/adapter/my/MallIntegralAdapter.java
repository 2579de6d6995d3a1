/*
 * Lists point history entries with a signed change amount, running total, description and a
 * timestamp formatted by one SimpleDateFormat shared across binds.
 */
package com.lanvevio.adapter.my;

import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.my.MallIntegralBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MallIntegralAdapter extends BaseQuickAdapter<MallIntegralBean.DataBean.ListBean, BaseViewHolder> {
    private final SimpleDateFormat sdfYear;

    public MallIntegralAdapter() {
        super(R.layout.item_mall_integral_layout);
        sdfYear = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, MallIntegralBean.DataBean.ListBean item) {
        TextView tvBudgetNum = helper.getView(R.id.tv_budget_num);
        // Budget type 1 is a gain and 2 a spend; any other type leaves the amount text untouched.
        if (1 == item.getBudgetType()) {
            tvBudgetNum.setText("+" + item.getIntegral());
        } else if (2 == item.getBudgetType()) {
            tvBudgetNum.setText("-" + item.getIntegral());
        }

        helper.setText(R.id.tv_integral_num, "实时积分: " + item.getTotalIntergral());
        helper.setText(R.id.tv_content, item.getIntegralChangeDescribe());

        // createTime is taken as seconds; the long literal makes the multiplication by 1000 happen
        // in long arithmetic, so values around 1,600,000,000 are not truncated if the getter
        // returns int.
        String dateString = sdfYear.format(new Date(item.getCreateTime() * 1000L));
        TextView tvDate = helper.getView(R.id.tv_date);
        tvDate.setText(dateString);
    }
}
