/*
 * Binds each post found by search to its row: it registers clicks on the row's tappable views,
 * fills in avatar, name, time, counts and title, rewrites the content text and lays out up to
 * three images. Content text goes through two steps in order: at-user markers become "@nickname"
 * first, then "<span>" tags are stripped while subString collects the text they wrapped and
 * setKeyWordColor colors it. Images are routed by count to one large still view, one GIF view, or
 * three small slots filled through setImg. Rows are recycled, so each branch sets the visibility
 * of the views it uses instead of relying on the layout defaults.
 */
package com.lanvevio.adapter.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One row layout holds both the single-image views and the three-slot views, and convert hides
 * whichever set a post does not use.
 */
public class SearchSpeakAdapter extends BaseQuickAdapter<SearchSpeakBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used for Glide requests, AppUtils time formatting and color lookups in setKeyWordColor.
     */
    private final Context context;

    public SearchSpeakAdapter(Context context) {
        super(R.layout.item_search_speak);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchSpeakBean.DataBean.ListBean item) {
        // These child clicks reach the adapter's item-child click listener, which has to tell them
        // apart by view id.
        helper.addOnClickListener(R.id.ll_root_item);
        helper.addOnClickListener(R.id.iv_hot_icon);
        helper.addOnClickListener(R.id.iv_img_a);
        helper.addOnClickListener(R.id.iv_img_b);
        helper.addOnClickListener(R.id.iv_img_c);
        helper.addOnClickListener(R.id.ll_comm);
        helper.addOnClickListener(R.id.ll_like_view);
        helper.addOnClickListener(R.id.iv_img_one);
        helper.addOnClickListener(R.id.iv_img_gif_one);
        helper.addOnClickListener(R.id.iv_img_a_gif);
        helper.addOnClickListener(R.id.iv_img_b_gif);
        helper.addOnClickListener(R.id.iv_img_c_gif);

        RequestOptions mRequestOptions = new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty);
        Glide.with(context).load(item.getAvatar()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.iv_hot_icon));
        helper.setText(R.id.tv_user_name, item.getNickname());
        helper.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));
        // Appending "" turns the count into text, so setText does not take the int as a string
        // resource id.
        helper.setText(R.id.tv_comment_count, item.getCommentCount() + "");
        helper.setText(R.id.tv_like_count, item.getLikeCount() + "");

        // A blank title hides the view, and the else branch makes it visible again for a recycled
        // row.
        if (AppUtils.isSpace(item.getTitle())) {
            helper.setVisible(R.id.tv_title, false);
        } else {
            helper.setVisible(R.id.tv_title, true);
            helper.setText(R.id.tv_title, item.getTitle());
        }

        String content = item.getContent();
        //先循环替换@用户
        if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
            for (int i = 0; i < item.getAtUserList().size(); i++) {
                // Each marker "{{id}}" becomes "@nickname", then every "{" and "}" is removed.
                // The brace removal reruns for each user in the list.
                content = content.replace("{{" + item.getAtUserList().get(i).getUserId() + "}}",
                        "@" + item.getAtUserList().get(i).getNickname()).replaceAll("[{{]", "").replaceAll("[}}]", "");
            }
        }
        // This tests for "span" anywhere, not only the full tag. Text that holds the bare word
        // with no tags still passes through this path and comes out unchanged, because split
        // returns the whole text as one piece.
        if (content.contains("span")) {
            // Splitting on "<span>" drops the opening tags. Each piece after the first starts with
            // a keyword followed by "</span>".
            String[] strAbstract = content.split("<span>");
            int index = 0;
            // The keyword scan walks a separate string that has the title in front, so tags in the
            // title are scanned as well.
            String itemContent = item.getTitle() + content;
            List<String> keywords = new ArrayList<>();
            String contentStr = "";
            // Example with content "ab<span>cat</span>de<span>dog</span>" and title "T": pass 1
            // finds "cat" with the closing tag at 12. Pass 2 cuts at 19, leaving
            // "de<span>dog</span>", and finds "dog". Pass 3 gets "" and adds nothing. contentStr
            // ends as "abcat</span>dedog</span>", which is shown as "abcatdedog" with both words
            // colored.
            for (int i = 0; i < strAbstract.length; i++) {
                // On the first pass index is 0, and -1 means no closing tag was left, so in both
                // cases nothing is cut.
                if (index > 0) {
                    // 7 is the length of "</span>", so this cuts just past the closing tag found
                    // in the previous pass.
                    itemContent = itemContent.substring(index + 7);
                }
                LogUtils.e("============截取", itemContent, index, subString(itemContent, "<span>", "</span>"));
                // Blank results, such as "" when no tag pair is left, are not kept as keywords.
                if (!AppUtils.isSpace(subString(itemContent, "<span>", "</span>"))) {
                    keywords.add(subString(itemContent, "<span>", "</span>"));
                }
                index = itemContent.indexOf("</span>");
                contentStr = contentStr + strAbstract[i];
            }
            // With no keywords the stripped text is set as a plain string.
            if (keywords.size()>0) {
                helper.setText(R.id.tv_content, setKeyWordColor(contentStr.replaceAll("</span>", ""), keywords));
            } else {
                helper.setText(R.id.tv_content, contentStr.replaceAll("</span>", ""));
            }
        } else {
            helper.setText(R.id.tv_content, "" + content);
        }

        ImageView mImageView = helper.getView(R.id.iv_img_one);
        ImageView mImageViewGif = helper.getView(R.id.iv_img_gif_one);
        ImageView mImageE = helper.getView(R.id.iv_img_a_gif);
        ImageView mImageF = helper.getView(R.id.iv_img_b_gif);
        ImageView mImageG = helper.getView(R.id.iv_img_c_gif);
        LinearLayout mLinearLayout = helper.getView(R.id.ll_img_one_view);
        ImageView mImageA = helper.getView(R.id.iv_img_a);
        ImageView mImageB = helper.getView(R.id.iv_img_b);
        ImageView mImageC = helper.getView(R.id.iv_img_c);
        LinearLayout mLayoutMore = helper.getView(R.id.ll_img);
        TextView mTvNum = helper.getView(R.id.tv_img_num);

        // A null resource list counts as zero images.
        int mImgCount = 0;
        if (item.getResources() != null) {
            mImgCount = item.getResources().size();
        }
        // Only three slots exist, so the badge shows how many images are left out; for example, 5
        // images give "2+".
        if (mImgCount > 3) {
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText((mImgCount - 3) + "+");
        } else {
            mTvNum.setVisibility(View.GONE);
        }
        //根据图片的数量加载不同的布局
        if (mImgCount == 0) {
            mLayoutMore.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mImageViewGif.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
        } else if (mImgCount == 1) {
            mLayoutMore.setVisibility(View.GONE);
            // The type must equal "gif" or "GIF" exactly; any other casing loads as a still image.
            if ("gif".equals(item.getResources().get(0).getType()) || "GIF".equals(item.getResources().get(0).getType())) {
                mImageView.setVisibility(View.GONE);
                mImageViewGif.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                // GIF requests leave out dontAnimate, which in Glide makes decoders return a
                // static image.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty);
                Glide.with(context).load(item.getResources().get(0).getUrl()).apply(options).into(mImageViewGif);
            } else {
                mImageView.setVisibility(View.VISIBLE);
                mImageViewGif.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty);
                Glide.with(context).load(item.getResources().get(0).getUrl())
                        .thumbnail(0.1f) // 略缩图变成原图的1/10后再显示
                        .apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on to show the error drawable as
                                // usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                /**
                                 * 计算控件的高度
                                 */
                                if (mImageView != null) {
                                    // Sets the view height from the image's aspect ratio at the
                                    // view's current inner width, capped at 800 px. With a 1000 px
                                    // inner width, a 500x300 image gives zoom 2 and height 600,
                                    // while a 400x600 image gives 1500, which is cut to 800.
                                    ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                                    float imageWidth = resource.getIntrinsicWidth();
                                    float mViewWidth = (float) (mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight());
                                    float zoom = mViewWidth / imageWidth;
                                    int height = Math.round(resource.getIntrinsicHeight() * zoom);
                                    params.height = height < 800 ? height : 800;
                                    mImageView.setLayoutParams(params);
                                }
                                // Returning false lets Glide still set the drawable on mImageView
                                // after the resize.
                                return false;
                            }
                        })
                        .into(mImageView);
            }
        } else if (mImgCount == 2) {
            // The third slot is made INVISIBLE rather than GONE so it keeps its place in the row,
            // while its GIF twin is removed.
            mLayoutMore.setVisibility(View.VISIBLE);
            mImageC.setVisibility(View.INVISIBLE);
            mImageG.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mImageViewGif.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            setImg(item.getResources().get(0).getUrl(), item.getResources().get(0).getType(), mImageA, mImageE);
            setImg(item.getResources().get(1).getUrl(), item.getResources().get(1).getType(), mImageB, mImageF);
        } else if (mImgCount >= 3) {
            mLayoutMore.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            mImageViewGif.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            setImg(item.getResources().get(0).getUrl(), item.getResources().get(0).getType(), mImageA, mImageE);
            setImg(item.getResources().get(1).getUrl(), item.getResources().get(1).getType(), mImageB, mImageF);
            setImg(item.getResources().get(2).getUrl(), item.getResources().get(2).getType(), mImageC, mImageG);
        }
        //点赞图标
        ImageView mImageLike = helper.getView(R.id.iv_like_icon);
        // With no like log, the pressed icon follows likeEndFlag; with a log, it follows the
        // inverse of likeToFlag.
        if (item.getLikeLog() == null) {
            if (!item.isLikeEndFlag()) {
                mImageLike.setImageResource(R.mipmap.icon_small_good);
            } else {
                mImageLike.setImageResource(R.mipmap.icon_small_good_pressed);
            }
        } else {
            if (!item.isLikeToFlag()) {
                mImageLike.setImageResource(R.mipmap.icon_small_good_pressed);
            } else {
                mImageLike.setImageResource(R.mipmap.icon_small_good);
            }
        }
    }

    /**
     * 设置图片 按类型
     */
    private void setImg(String url, String type, ImageView image, ImageView gif) {
        // Exactly one view of each pair is left visible, so a recycled slot that showed the other
        // type switches over.
        if ("gif".equals(type) || "GIF".equals(type)) {
            image.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty);
            // No dontAnimate here, so an animated GIF can play.
            Glide.with(context).load(url).apply(options).into(gif);
        } else {
            image.setVisibility(View.VISIBLE);
            gif.setVisibility(View.GONE);
            RequestOptions mRequestOptions = new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty);
            Glide.with(context).load(url).apply(mRequestOptions)
                    .into(new DrawableImageViewTarget(image) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Still images go through a custom target and are center-cropped to a
                            // 200x200 bitmap when the decoded drawable is a BitmapDrawable.
                            // Other drawables are shown as they are.
                            if (resource instanceof BitmapDrawable) {
                                // extractThumbnail scales and center-crops the bitmap to exactly
                                // 200x200.
                                Bitmap bitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) resource).getBitmap(), 200, 200);
                                image.setImageBitmap(bitmap);
                            } else {
                                image.setImageDrawable(resource);
                            }
                        }
                    });
        }
    }

    /**
     * 设置文字中的关键字高亮
     */
    private SpannableString setKeyWordColor(String textMsg, List<String> keywords) {
        // Each keyword is quoted, so characters such as "." or "+" match literally. Every
        // occurrence of every keyword gets its own span, and overlapping keywords just add more
        // spans. On any exception the message is logged and null is returned to the caller's
        // setText.
        try {
            SpannableString msp = new SpannableString(textMsg);
            for (int i = 0; i < keywords.size(); i++) {
                //设置高亮样式一：仅为字符变色
                Pattern p = Pattern.compile(Pattern.quote(keywords.get(i)));
                Matcher m = p.matcher(msp);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    //需要实例化一个前景色
                    msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF6C5D)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return msp;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * 截取字符串
     *
     * @param str      要截取的文本
     * @param strStart 开始截取标记
     * @param strEnd   结束截取标记
     * @return 截取到的目标字符串
     */
    private String subString(String str, String strStart, String strEnd) {

        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        // Uses the first start marker and the first end marker in str. For "x<span>ab</span>" it
        // takes "<span>ab" and then drops the 6-character start tag, giving "ab".
        int strEndIndex = str.indexOf(strEnd);

        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            LogUtils.e("字符串 :---->" + str + "<---- 中不存在 " + strStart + ", 无法截取目标字符串");
            // Callers treat this empty result as "no keyword".
            return "";
        }
        if (strEndIndex < 0) {
            LogUtils.e("字符串 :---->" + str + "<---- 中不存在 " + strEnd + ", 无法截取目标字符串");
            return "";
        }
        /* 开始截取 */
        String result = str.substring(strStartIndex, strEndIndex).substring(strStart.length());
        return result;
    }

}
