/*
 * Lists exchangeable mall goods: each row loads a thumbnail, shows name, stock and cost in points,
 * and colours the cost and enables the exchange button by comparing it against the user's point
 * balance. That balance is kept in userIntegral and read during every bind, so setUserIntegral has
 * to be called before rows are bound for the comparison to use the real value.
 */
package com.lanvevio.adapter.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.entity.my.MallGoodsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MallGoodsAdapter extends BaseQuickAdapter<MallGoodsBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;
    /**
     * Starts at 0, so until it is set every item costing more than 0 points appears unaffordable.
     */
    private int userIntegral;

    public MallGoodsAdapter(Context context) {
        super(R.layout.item_mall_goods_layout);
        this.context = context;
    }

    public void setUserIntegral(int userIntegral) {
        this.userIntegral = userIntegral;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallGoodsBean.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_img);

        // The image goes into a custom view target so it can be centre-cropped to a
        // 200x200 thumbnail. Other drawables (an animation, or none) are shown as they are.
        Glide.with(context).load(item.getGoodThumbnail())
                .apply(new RequestOptions().dontAnimate()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                        .error(R.mipmap.ic_load_loading_and_error_and_empty)).into(
                new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        if (!(resource instanceof BitmapDrawable)) {
                            view.setImageDrawable(resource);
                            return;
                        }
                        // extractThumbnail scales and centre-crops the bitmap to exactly 200x200
                        // pixels, whatever its original aspect ratio.
                        Bitmap bitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) resource).getBitmap(), 200, 200);
                        view.setImageBitmap(bitmap);
                    }

                });

        helper.setText(R.id.tv_name, item.getGoodName());
        helper.setText(R.id.tv_inventory, "库存：" + item.getInventory());

        TextView tvIntegralNum = helper.getView(R.id.tv_integral_num);
        tvIntegralNum.setText(item.getIntegral() + "积分");

        // An item costing exactly the balance counts as affordable: cost 500 with balance 500
        // takes the first colour.
        if (item.getIntegral() <= userIntegral) {
            tvIntegralNum.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
        } else {
            tvIntegralNum.setTextColor(context.getResources().getColor(R.color.color_FF6C5D));
        }


        TextView tvPay = helper.getView(R.id.tv_pay);
        //兑换
        if (item.getIntegral() <= userIntegral && item.getInventory() > 0) {
            helper.addOnClickListener(R.id.tv_pay);
            tvPay.setEnabled(true);
            tvPay.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        } else {
            tvPay.setEnabled(false);
            tvPay.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }

    }
}
