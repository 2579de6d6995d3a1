/*
 * Shows one image of a post resource in a rounded view, then 100 ms later measures it. Images
 * taller than 1800 px are moved into a separate tall view, and the ll_img_one_view container is
 * hidden. A tag on the item view ties each delayed check to the item it was scheduled for, so a
 * recycled holder is not changed by an old task. getViewHeight performs the unconstrained
 * measurement used for that decision.
 */
package com.lanvevio.adapter.community;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lanvevio.R;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommItemDetailImgAdapter extends BaseQuickAdapter<CommentInfoBean.DataBean.ResourcesBean, BaseViewHolder> {

    private final Context context;

    public CommItemDetailImgAdapter(Context context) {
        super(R.layout.item_comm_item_detail_img_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfoBean.DataBean.ResourcesBean item) {
        // Both image views report taps to the child-click listener, whichever one ends up visible.
        helper.addOnClickListener(R.id.iv_img_bg);
        helper.addOnClickListener(R.id.iv_img_height_bg);
        try {
            RoundImageView roundImageView = helper.getView(R.id.iv_img_bg);
            RoundImageView roundHeightImg = helper.getView(R.id.iv_img_height_bg);
            Glide.with(context).load(item.getUrl()).apply(new RequestOptions().error(R.mipmap.ic_load_loading_and_error_and_empty)).into(roundImageView);
            // Records which item this holder is bound to, keyed by the iv_img_bg id, for the
            // delayed check below.
            helper.itemView.setTag(R.id.iv_img_bg, item);
            // The Handler posts to the current thread's looper. The check runs 100 ms after
            // binding, giving Glide time to set the first image.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The holder has been rebound to another item since this task was posted, so
                    // nothing is changed.
                    if (helper.itemView.getTag(R.id.iv_img_bg) != item) return;
                    int imgHeight = getViewHeight(roundImageView, true);
                    // Both branches set all three visibilities, so a recycled row is reset either
                    // way.
                    if(imgHeight>1800){
                        helper.setVisible(R.id.ll_img_one_view,false);
                        roundImageView.setVisibility(View.GONE);
                        roundHeightImg.setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getUrl()).apply(new RequestOptions().error(R.mipmap.ic_load_loading_and_error_and_empty)).into(roundHeightImg);
                    }else{
                        helper.setVisible(R.id.ll_img_one_view,true);
                        roundImageView.setVisibility(View.VISIBLE);
                        roundHeightImg.setVisibility(View.GONE);
                    }

                }
            },100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Measures the view with no size limit and returns its measured height when Whether is true,
     * else its measured width, or 0 for a null view. The raw 0 passed as the other spec is itself
     * an unspecified spec of size 0, so both directions are unconstrained and the result is the
     * view's wanted size, not its laid-out size.
     */
    public int getViewHeight(View view,boolean Whether) {
        if (view == null) return 0;

        int width;
        int height;

        if (Whether) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
            height = view.getMeasuredHeight();
            return height;
        } else {
            view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            return width;
        }


    }
}
