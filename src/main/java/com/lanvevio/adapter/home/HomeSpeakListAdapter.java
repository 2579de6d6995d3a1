/*
 * Binds post entries to rows of item_home_speak_list_layout for a BaseQuickAdapter list. convert
 * fills each recycled row in turn: the first resource image, a status tag, a community label, the
 * title, and the view count, comment count and time text. The community label takes its text
 * colour from the item's font colour string and its background from the item's background colour
 * string. The title colour depends on the read state. Clicks on the row root and on the comment
 * count go to the adapter's child click listener. createRectangleDrawable builds the rounded
 * background used behind the community label.
 */
package com.lanvevio.adapter.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeSpeakListAdapter extends BaseQuickAdapter<SpeakListBean.DataBean.SpeakBean, BaseViewHolder> {
    public HomeSpeakListAdapter() {
        super(R.layout.item_home_speak_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeakListBean.DataBean.SpeakBean item) {
        helper.addOnClickListener(R.id.ll_hot_course_root);
        helper.addOnClickListener(R.id.tv_comment_num);
        ImageView courseImg = helper.getView(R.id.iv_course);
        // Only a non-null first resource is loaded. Otherwise the view's Glide request is cleared,
        // so a recycled row stops showing the image of the item it held before.
        if (item.getResources() != null && item.getResources().size() > 0 && item.getResources().get(0) != null) {
            Glide.with(mContext)
                    .load(item.getResources().get(0).getUrl())
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                    .error(R.mipmap.ic_load_loading_and_error_and_empty)
                    .into(courseImg);
        } else {
            Glide.with(mContext).clear(courseImg);
        }
        courseImg.setVisibility(View.VISIBLE);

        String status = item.getStatus();
        TextView top = helper.getView(R.id.tv_top);
        top.setVisibility(StringUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        top.setText(status);

        // The switch sets the tag's final visibility and background. Only "置顶", "精品" and "热门" show
        // the tag, each with its own drawable. Any other text hides it, including empty text and
        // null (mapped to ""), even though the lines above made it visible.
        switch (status == null ? "" : status) {
            case "置顶":
                top.setBackgroundResource(R.drawable.bg_top);
                top.setVisibility(View.VISIBLE);
                break;
            case "精品":
                top.setVisibility(View.VISIBLE);
                top.setBackgroundResource(R.drawable.bg_essence);
                break;
            case "热门":
                top.setBackgroundResource(R.drawable.bg_hot);
                top.setVisibility(View.VISIBLE);
                break;
            default:
                top.setVisibility(View.GONE);
                break;
        }


        TextView communityTv = helper.getView(R.id.tv_community);
        communityTv.setText(String.valueOf(item.getCommunityName()));
        try {
            // Any exception from parsing the font colour is caught, and the text colour is then
            // left unchanged.
            communityTv.setTextColor(Color.parseColor(item.getColourFont()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the background string fails to parse, backColor stays 0, which is fully transparent,
        // so the label gets a transparent rounded rectangle.
        int backColor = 0;
        String colourBack = item.getColourBack();
        try {
            backColor = Color.parseColor(colourBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fill and stroke share one colour with a 1-pixel stroke, so the border blends into the
        // fill. The 20dp radius is converted to pixels first.
        communityTv.setBackground(createRectangleDrawable(backColor, backColor, 1, SizeUtils.dp2px(20)));

        TextView tvTitle = helper.getView(R.id.tv_title);
        // A readStatus of 1 gives color_888888; any other value gives color_333333.
        tvTitle.setTextColor(1 == item.getReadStatus() ? mContext.getResources().getColor(R.color.color_888888) : mContext.getResources().getColor(R.color.color_333333));

        // Any non-empty status adds five leading spaces to the title. An empty or null status
        // shows the title as it is.
        tvTitle.setText(!StringUtils.isEmpty(status) ? new SpanUtils().append("     ").append(item.getTitle()).create() : item.getTitle());
        item.getContent();

        helper.setText(R.id.tv_view_num, AppUtils.dateProcessing(item.getViewCount()));
        helper.setText(R.id.tv_comment_num, AppUtils.dateProcessing(item.getCommentCount()));
        helper.setText(R.id.tv_time, AppUtils.getInstance(mContext).settingTime(item.getCreateTime()));
    }

    /**
     * Returns a rectangle with the given fill colour, stroke width and colour, and corner radius
     * in pixels. If any setter throws, a fresh default GradientDrawable is returned instead, so
     * the caller never receives null.
     */
    private GradientDrawable createRectangleDrawable(int fillColor, int strokeColor, int strokeWidth, float cornerRadius) {
        GradientDrawable gradientDrawable = null;
        try {

            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(fillColor);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setCornerRadius(cornerRadius);

        } catch (Exception e) {
            gradientDrawable = new GradientDrawable();
        }

        return gradientDrawable;
    }
}
