/*
 * Binds each ListSpeakBean to a row built from item_search_speak, using BaseQuickAdapter from the
 * BRVAH library. For each row, convert registers child click ids and fills the header fields. It
 * then rewrites the content, turning at-user markers into names and span-tagged words into
 * highlighted text. Finally it picks an image layout from the resource count and sets the like
 * icon. setImg fills one thumbnail slot with either a GIF view or a square-cropped static view,
 * while subString and setKeyWordColor serve the span handling. The only state shared between calls
 * is the Context given at construction.
 */
package com.lanvevio.adapter.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.entity.search.SearchHomeBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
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
 * RecyclerView reuses holders, so a row may still show views set for the item bound before; the
 * visibility branches in convert set each view they own explicitly for that reason.
 */
public class SpeakWithContentAdapter extends BaseQuickAdapter<SearchHomeBean.DataBean.SpeakMap.ListSpeakBean, BaseViewHolder> {
    /**
     * Used for every Glide load, for AppUtils and for looking up the highlight color.
     */
    private final Context context;

    public SpeakWithContentAdapter(Context context) {
        // BaseQuickAdapter inflates this layout for each new holder, and the R.id views read in
        // convert are looked up in it.
        super(R.layout.item_search_speak);
        this.context = context;
    }

    /**
     * Runs once per bind, in this order: click ids, header fields, title, content text, image
     * layout, like icon.
     */
    @Override
    protected void convert(BaseViewHolder holder, SearchHomeBean.DataBean.SpeakMap.ListSpeakBean item) {
        //点击item
        holder.addOnClickListener(R.id.ll_root_item);
        //点击头像
        holder.addOnClickListener(R.id.iv_hot_icon);
        // 点击图片
        holder.addOnClickListener(R.id.iv_img_a);
        // BaseQuickAdapter routes clicks on these ids to its item-child click listener, which can
        // then tell the avatar, each image slot, the comment area and the like area apart by view
        // id.
        holder.addOnClickListener(R.id.iv_img_b);
        holder.addOnClickListener(R.id.iv_img_c);
        //点击评论
        holder.addOnClickListener(R.id.ll_comm);
        //点击点赞
        holder.addOnClickListener(R.id.ll_like_view);
        //点击单图
        holder.addOnClickListener(R.id.iv_img_one);
        //gif
        holder.addOnClickListener(R.id.iv_img_gif_one);
        //多图gif
        holder.addOnClickListener(R.id.iv_img_a_gif);
        holder.addOnClickListener(R.id.iv_img_b_gif);
        holder.addOnClickListener(R.id.iv_img_c_gif);
        // The same mipmap serves as placeholder and error image, and dontAnimate shows the loaded
        // avatar without a transition.
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().dontAnimate()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) holder.getView(R.id.iv_hot_icon));
        holder.setText(R.id.tv_user_name, item.getNickname());
        holder.setText(R.id.tv_time, AppUtils.getInstance(context).settingTime(item.getCreateTime()));
        // Concatenation turns the count into text, so the CharSequence setText runs rather than
        // the overload that reads an int as a string resource id.
        holder.setText(R.id.tv_comment_count, item.getCommentCount() + "");
        holder.setText(R.id.tv_like_count, item.getLikeCount() + "");


        // The else branch must set the title visible again, because a reused holder may have
        // hidden it for a blank title.
        if (AppUtils.isSpace(item.getTitle())) {
            holder.setVisible(R.id.tv_title, false);
        } else {
            holder.setVisible(R.id.tv_title, true);
            holder.setText(R.id.tv_title, item.getTitle());
        }
        String content = item.getContent();

        if (item.getAtUserList() != null && item.getAtUserList().size() > 0) {
            for (int i = 0; i < item.getAtUserList().size(); i++) {
                // Each at-user marker "{{id}}" becomes "@nickname", then every brace is stripped.
                // Without at-users, braces stay.
                content =
                        content.replace("{{" + item.getAtUserList().get(i).getUserId() + "}}", "@" + item.getAtUserList().get(i).getNickname()).
                                replaceAll("[{{]", "").replaceAll("[}}]", "");
            }
        }

        // The test is on the bare word; if there is no "<span>" tag, the split yields one piece,
        // no keyword is found and the text is shown with only "</span>" removed.
        if (content.contains("span")) {
            List<String> keyWords = new ArrayList<>();
            // Splitting drops every "<span>"; joining the pieces in str and then removing
            // "</span>" gives the text with no tags.
            String[] split = content.split("<span>");
            // Keywords are scanned in the title followed by the content, while the text shown
            // (str) is built from the content pieces alone.
            String subContent = item.getTitle() + content;
            int spanIndex = 0;
            String str = "";
            // Example with title "T" and content "a<span>k</span>b": the scan text is
            // "Ta<span>k</span>b". Pass 0 finds "k" and a close tag at 9. Pass 1 cuts at 16,
            // leaving "b", and finds nothing. str ends as "akb" with "k" highlighted.
            for (int i = 0; i < split.length; i++) {
                if (spanIndex > 0) {
                    // spanIndex is where the previous "</span>" began and 7 is the length of
                    // "</span>", so the cut starts just past that tag; values 0 and -1 skip the
                    // cut.
                    subContent = subContent.substring(spanIndex + 7);
                }
                LogUtils.e("============截取", subContent, spanIndex, subString(subContent, "<span>", "</span>"));
                // A blank result, returned when no tag pair remains, is not kept as a keyword.
                if (!AppUtils.isSpace(subString(subContent, "<span>", "</span>"))) {
                    keyWords.add(subString(subContent, "<span>", "</span>"));
                }
                spanIndex = subContent.indexOf("</span>");
                str = str + split[i];
            }
            // setKeyWordColor returns null if highlighting throws.
            if (keyWords.size() > 0) {
                holder.setText(R.id.tv_content, setKeyWordColor(str.replaceAll("</span>", ""), keyWords));
            } else
                holder.setText(R.id.tv_content, str.replaceAll("</span>", ""));
        } else {
            holder.setText(R.id.tv_content, content + "");
        }


        ImageView iv_img_one = (ImageView) holder.getView(R.id.iv_img_one);
        ImageView iv_img_gif_one = (ImageView) holder.getView(R.id.iv_img_gif_one);
        ImageView iv_img_a_gif = (ImageView) holder.getView(R.id.iv_img_a_gif);
        ImageView iv_img_b_gif = (ImageView) holder.getView(R.id.iv_img_b_gif);
        ImageView iv_img_c_gif = (ImageView) holder.getView(R.id.iv_img_c_gif);

        LinearLayout ll_img_one_view = (LinearLayout) holder.getView(R.id.ll_img_one_view);

        ImageView iv_img_a = (ImageView) holder.getView(R.id.iv_img_a);
        ImageView iv_img_b = (ImageView) holder.getView(R.id.iv_img_b);
        ImageView iv_img_c = (ImageView) holder.getView(R.id.iv_img_c);
        LinearLayout ll_img = (LinearLayout) holder.getView(R.id.ll_img);
        TextView tv_img_num = (TextView) holder.getView(R.id.tv_img_num);

        // A null resource list counts as zero images.
        int size = 0;
        if (item.getResources() != null) {
            size = item.getResources().size();
        }
        if (size > 3) {
            tv_img_num.setVisibility(View.VISIBLE);
            // Only three grid slots exist, so the badge counts the rest: five resources give "2+".
            tv_img_num.setText((size - 3) + "+");
        } else {
            tv_img_num.setVisibility(View.GONE);
        }
        // Each branch sets the grid row and all three single-image views, so no layout from a
        // previous item remains.
        if (size == 0) {
            ll_img.setVisibility(View.GONE);
            iv_img_one.setVisibility(View.GONE);
            iv_img_gif_one.setVisibility(View.GONE);
            ll_img_one_view.setVisibility(View.GONE);
        } else if (size == 1) {
            //单图展示图片
            ll_img.setVisibility(View.GONE);
            // Only the exact strings "gif" and "GIF" count as GIF; any other type goes to the
            // static view.
            if ("gif".equals(item.getResources().get(0).getType()) || "GIF".equals(item.getResources().get(0).getType())) {
                iv_img_one.setVisibility(View.GONE);
                iv_img_gif_one.setVisibility(View.VISIBLE);
                ll_img_one_view.setVisibility(View.GONE);
                Glide.with(context)
                        .load(item.getResources().get(0).getUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                                .error(R.mipmap.ic_load_loading_and_error_and_empty)
                        )
                        .into(iv_img_gif_one);
            } else {
                iv_img_one.setVisibility(View.VISIBLE);
                iv_img_gif_one.setVisibility(View.GONE);
                ll_img_one_view.setVisibility(View.VISIBLE);
                // thumbnail(0.1f) shows a tenth-size load first, and the listener then sizes the
                // view to the image's aspect ratio.
                Glide.with(context)
                        .load(item.getResources().get(0).getUrl())
                        .thumbnail(0.1f)
                        .apply(new RequestOptions().dontAnimate()
                                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                                .error(R.mipmap.ic_load_loading_and_error_and_empty)
                        )
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                // A missing view leaves the load to Glide with no resizing.
                                if (iv_img_one == null) {
                                    return false;
                                }

                                // 按宽度等比缩放高度，最高800
                                ViewGroup.LayoutParams params = iv_img_one.getLayoutParams();
                                // Width left for the image inside the padding, in pixels; the
                                // height follows the drawable's aspect ratio at this width.
                                int vw = iv_img_one.getWidth() - iv_img_one.getPaddingLeft() - iv_img_one.getPaddingRight();
                                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                                int vh = Math.round(resource.getIntrinsicHeight() * scale);
                                // Example: a content width of 960 and a 480x600 image give scale
                                // 2.0 and height 1200, which is capped to 800; a 1080x720 image
                                // gives scale about 0.889 and height 640.
                                if (vh >= 800) {
                                    vh = 800;
                                }
                                params.height = vh;
                                iv_img_one.setLayoutParams(params);


                                // Returning false lets Glide go on to set the drawable on
                                // iv_img_one; the listener only resizes the view.
                                return false;
                            }
                        })
                        .into(iv_img_one);

            }
        } else if (size == 2) {
            ll_img.setVisibility(View.VISIBLE);
            // With two images the third slot goes INVISIBLE, so it keeps its space in the row, and
            // its GIF twin goes GONE.
            iv_img_c.setVisibility(View.INVISIBLE);
            iv_img_c_gif.setVisibility(View.GONE);
            iv_img_one.setVisibility(View.GONE);
            iv_img_gif_one.setVisibility(View.GONE);
            ll_img_one_view.setVisibility(View.GONE);
            setImg(item.getResources().get(0).getUrl(), item.getResources().get(0).getType(), iv_img_a,iv_img_a_gif);
            setImg(item.getResources().get(1).getUrl(), item.getResources().get(1).getType(), iv_img_b,iv_img_b_gif);

        } else if (size >= 3) {
            ll_img.setVisibility(View.VISIBLE);
            iv_img_one.setVisibility(View.GONE);
            iv_img_gif_one.setVisibility(View.GONE);
            ll_img_one_view.setVisibility(View.GONE);
            // setImg sets both views of each slot, which also brings iv_img_c back after a
            // two-image bind left it invisible.
            setImg(item.getResources().get(0).getUrl(), item.getResources().get(0).getType(), iv_img_a,iv_img_a_gif);
            setImg(item.getResources().get(1).getUrl(), item.getResources().get(1).getType(), iv_img_b,iv_img_b_gif);
            setImg(item.getResources().get(2).getUrl(), item.getResources().get(2).getType(), iv_img_c,iv_img_c_gif);

        }

        ImageView iv_like_icon = (ImageView) holder.getView(R.id.iv_like_icon);
        //初次加载状态
        if (item.getLikeLog() == null) {
            // With no like log, likeEndFlag true selects the pressed icon and false the normal
            // one.
            if (!item.isLikeEndFlag()) {
                iv_like_icon.setImageResource(R.mipmap.icon_small_good);
            } else {
                iv_like_icon.setImageResource(R.mipmap.icon_small_good_pressed);
            }
        } else {
            // With a like log the mapping flips: likeToFlag false selects the pressed icon and
            // true the normal one.
            if (!item.isLikeToFlag()) {
                iv_like_icon.setImageResource(R.mipmap.icon_small_good_pressed);
            } else {
                iv_like_icon.setImageResource(R.mipmap.icon_small_good);
            }
        }
    }

    /**
     * Fills one grid slot, making exactly one view of the pair visible by the same gif/GIF test as
     * the single-image case, and loads the URL into it.
     */
    private void setImg(String url,String type, ImageView imageView,ImageView gifImageView) {

        if ("gif".equals(type) || "GIF".equals(type)) {
            imageView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            // GIFs go through Glide's default target, with no dontAnimate and no cropping.
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                            .error(R.mipmap.ic_load_loading_and_error_and_empty)
                    )
                    .into(gifImageView);

        } else {
            imageView.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.GONE);
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().dontAnimate()
                            .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                            .error(R.mipmap.ic_load_loading_and_error_and_empty)
                    )
                    .into(new ImageViewTarget<Drawable>(imageView) {                 //先拿到resource的bitmap，裁剪成正方形后再显示到ImageView中
                        @Override
                        protected void setResource(Drawable resource) {
                            // extractThumbnail scales and center-crops the bitmap to exactly
                            // 200x200 pixels whatever its source size; view is the ImageView held
                            // by ImageViewTarget. Drawables that are not BitmapDrawable are set as
                            // they are, uncropped.
                            if (resource instanceof BitmapDrawable) {
                                //正方形Bitmap
                                Bitmap bitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable) resource).getBitmap(), 200, 200);
                                view.setImageBitmap(bitmap);
                            } else {
                                view.setImageDrawable(resource);
                            }
                        }
                    });

        }


    }


    /**
     * Colors every occurrence of each keyword in str with color_FF6C5D. Ranges from different
     * keywords may overlap, and each gets its own span. On any exception it logs the message and
     * returns null.
     */
    private SpannableString setKeyWordColor(String str, List<String> keyWords) {
        try {
            SpannableString spannableString = new SpannableString(str);
            for (int i = 0; i < keyWords.size(); i++) {
                // Pattern.quote makes the keyword match literally, so characters such as '.' or
                // '(' in a keyword are not read as regex syntax.
                Pattern pattern = Pattern.compile(Pattern.quote(keyWords.get(i)));
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // A new span object is made for each match, because setting a span object that
                    // is already attached moves it instead of adding a second range.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF6C5D));
                    spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());

            return null;
        }
    }

    /**
     * Returns the text between the first strStart and the first strEnd in data, without the
     * markers, or "" when either marker is missing. The first strEnd must sit at or after the end
     * of the first strStart, or substring throws. Example: "x<span>ab</span>" gives begin 1 and
     * end 9, so substring(1, 9) is "<span>ab", and dropping six characters leaves "ab".
     */
    private String subString(String data, String strStart, String strEnd) {
        int beginIndex = data.indexOf(strStart);
        int endIndex = data.indexOf(strEnd);
        if (beginIndex < 0) {
            LogUtils.e("字符串 :---->" + data + "<---- 中不存在 " + strStart + ", 无法截取目标字符串");
            return "";
        }
        if (endIndex < 0) {
            LogUtils.e("字符串 :---->" + data + "<---- 中不存在 " + strEnd + ", 无法截取目标字符串");
            return "";
        }
        String result = data.substring(beginIndex, endIndex);
        return result.substring(strStart.length());
    }
}
