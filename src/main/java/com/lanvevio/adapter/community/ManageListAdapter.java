/*
 * Binds each managed user record to a row showing the avatar (loaded with Glide), nickname,
 * last-login time and delete counts. Taps on the cancel text and on the avatar are reported as
 * item-child clicks of the adapter. The context given to the constructor is used for both Glide
 * and AppUtils.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.widget.ImageView;

import com.lanvevio.R;
import com.lanvevio.entity.community.ManageListBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ManageListAdapter extends BaseQuickAdapter<ManageListBean.DataBean.ListBean, BaseViewHolder> {


    private final Context context;

    public ManageListAdapter(Context context) {
        super(R.layout.item_mansge_list);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, ManageListBean.DataBean.ListBean item) {
        // Taps on these two views go to the adapter's item-child click listener, not to the row
        // click listener.
        helper.addOnClickListener(R.id.tv_cancel);
        helper.addOnClickListener(R.id.iv_user_icon);

        // The view with id view is hidden only on the first row. It is set both ways because rows
        // are recycled and would otherwise keep the earlier state.
        helper.setVisible(R.id.view, helper.getLayoutPosition() == 0 ? false : true);
        Glide.with(context)
                .load(item.getAvatar())
                .apply(new RequestOptions().dontAnimate().placeholder
                        (R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, "最后上线: " + AppUtils.getInstance(context).settingTime(item.getLastLoginTime()));
        // Both counts pass through AppUtils.dateProcessing first, giving a label, the total, then
        // this week's count in brackets.
        helper.setText(R.id.tv_speak_txt, "删除动态: " + AppUtils.dateProcessing(item.getDelSpeakCount()) + "(本周删除:" + AppUtils.dateProcessing(item.getThisWeekDelSpeakCount()) + ")");
    }


}
