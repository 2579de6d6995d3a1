/*
 * Binds WebGameListBean entries to hot-game cards showing an icon, a background image and the H5
 * game name. The start button reports taps as a child click to the hosting screen.
 */
package com.lanvevio.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.community.WebGameListBean;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeComHotGameAdapter extends BaseQuickAdapter<WebGameListBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;

    /**
     * The initial list is handed to the base adapter, which then owns it as the adapter's data.
     */
    public HomeComHotGameAdapter(List<WebGameListBean.DataBean.ListBean> list , Context context) {
        super(R.layout.item_home_com_hot_game_layout,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WebGameListBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_start);

        ImageView iv_game_icon = helper.getView(R.id.iv_game_icon);
        // Icon and background both use ImageLoadUtils with the shared placeholder image.
        ImageLoadUtils.getInstance().loadImage(iv_game_icon,item.getAvatar(),R.mipmap.ic_load_loading_and_error_and_empty);

        ImageLoadUtils.getInstance().loadImage((ImageView) helper.getView(R.id.iv_bg),item.getBgUrl(),R.mipmap.ic_load_loading_and_error_and_empty);



        // The name is taken from h5GameName, not from a plain name field.
        helper.setText(R.id.tv_game_name,item.getH5GameName());

    }
}
