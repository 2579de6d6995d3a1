/*
 * Shows the hot search terms as a ranked list, one string per row of item_search_home_hot. The
 * rank is the holder's layout position plus one. The first three rows show it in tv_font next to
 * iv_font, each in its own color, and every later row shows it in tv_back instead.
 */
package com.lanvevio.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanvevio.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchHotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public SearchHotAdapter(Context context) {
        super(R.layout.item_search_home_hot);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.tv_content);
        helper.setText(R.id.tv_content, item);
        TextView textView = helper.getView(R.id.tv_content);
        TextView ivFont = helper.getView(R.id.iv_font);
        TextView tvFont = helper.getView(R.id.tv_font);
        TextView tvBack = helper.getView(R.id.tv_back);
        // The rank comes from the layout position, not from an index into the data list.
        int i = helper.getLayoutPosition();
        // Every branch sets the visibility of all three views, so a recycled row never keeps the
        // badge state of its earlier position.
        if (i == 0) {
            ivFont.setVisibility(View.VISIBLE);
            tvFont.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
            //第一名
            tvFont.setText(""+(i+1));
            tvFont.setTextColor(Color.parseColor("#C50813"));
        } else if (1 == i) {
            ivFont.setVisibility(View.VISIBLE);
            tvFont.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
            //第2名
            tvFont.setText(""+(i+1));
            tvFont.setTextColor(Color.parseColor("#FF8A00"));
        } else if (2 == i) {
            ivFont.setVisibility(View.VISIBLE);
            tvFont.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
            //第3名
            tvFont.setText(""+(i+1));
            tvFont.setTextColor(Color.parseColor("#CF7C00"));
        } else {
            tvFont.setVisibility(View.GONE);
            ivFont.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setText(""+(i+1));
            tvFont.setTextColor(Color.parseColor("#8C8C8C"));
        }
    }
}
