/*
 * Loads the images attached to a comment reply into rounded views. Both image views register child
 * clicks, but only iv_img_bg receives a picture. getViewHeight is a separate helper that measures
 * a view with no size limits.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReplyImgPhotoAdapter extends BaseQuickAdapter<CommentListbean.DataBean.ListBean.ResourceList, BaseViewHolder> {

    private final Context context;

    public ReplyImgPhotoAdapter(Context context) {
        super(R.layout.item_comm_item_detail_img_layout);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListbean.DataBean.ListBean.ResourceList item) {
        helper.addOnClickListener(R.id.iv_img_bg);
        helper.addOnClickListener(R.id.iv_img_height_bg);
        try {
            LogUtils.e("=================标识", item.isClickFlag());

            RoundImageView iv_img_bg = helper.getView(R.id.iv_img_bg);
            RoundImageView iv_img_height_bg = helper.getView(R.id.iv_img_height_bg);
            // thumbnail(0.1f) first shows a copy at a tenth of the full size. The error image
            // replaces it if the load fails, and no placeholder is set.
            Glide.with(context)
                    .load(item.getUrl())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_load_loading_and_error_and_empty)
                    )
                    .into(iv_img_bg);
        } catch (Exception e) {
            // An exception while binding is printed and swallowed, so one bad item leaves its row
            // partly bound instead of stopping the list.
            e.printStackTrace();
        }

    }

    /**
     * Passing 0 as both measure specs means UNSPECIFIED with size 0, so the result is the size the
     * view wants, not its laid-out size. A null view returns 0.
     */
    public int getViewHeight(View v, boolean isHeight) {
        if (v == null) {
            return 0;
        }
        int h;
        if (isHeight) {
            v.measure(0, 0);
            h = v.getMeasuredHeight();
        } else {
            v.measure(0, 0);
            h = v.getMeasuredWidth();
        }
        return h;
    }

}
