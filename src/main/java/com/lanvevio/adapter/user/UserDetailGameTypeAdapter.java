/*
 * Binds each list entry of the user's full-info data to one row of a quick-adapter list, showing
 * only the entry's name in the row's text view.
 */
package com.lanvevio.adapter.user;

import android.content.Context;

import com.lanvevio.R;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserDetailGameTypeAdapter extends BaseQuickAdapter<UserFullInfoBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public UserDetailGameTypeAdapter(Context context) {
        // Each row is inflated from this single layout, so all rows share the same view IDs.
        super(R.layout.item_user_detail_game_type_layout);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserFullInfoBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_content,item.getName());
    }
}
