/*
 * Renders the community home tabs: each row gets a fixed icon chosen by its position, the bean's
 * name in a fixed dark colour, and a click on its root view forwarded to the host.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.my.HomeTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTabAdapter extends BaseQuickAdapter<HomeTabBean.DataBean, BaseViewHolder> {
    private final Context context;

    public HomeTabAdapter(Context context) {
        super(R.layout.item_home_community_tab);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabBean.DataBean item) {
        helper.addOnClickListener(R.id.ll_item_root_view);
        ImageView imageView = helper.getView(R.id.iv_comm_icon);
        // Icons depend on layout position, not on the bean, so reordering the data keeps icons in
        // place; positions beyond 3 set no icon and keep whatever the view already holds.
        switch (helper.getLayoutPosition()) {
            case 0:
                imageView.setImageResource(R.mipmap.renzhenyouli);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.icon_daili);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.icon_lijin);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.icon_jifen);
                break;
        }

        TextView tvTitle = helper.getView(R.id.tv_name);
        tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
        helper.setText(R.id.tv_name, item.getName());


    }
}
