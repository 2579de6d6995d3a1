/*
 * Binds a community search result to a row of item_search_user: avatar, two formatted counts,
 * description and a name whose <span>…</span> parts are highlighted. convert strips the tags and
 * collects each tagged word in order, then hands the plain name and the word list to
 * setKeyWordColor, which colors every literal match. subString supplies the text between the first
 * opening tag and the first closing tag of whatever remains of the name.
 */
package com.lanvevio.adapter.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.entity.search.SearchHomeBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查询默认显示的搜索社区adapter
 */
public class SearchAccurateCommAdapter extends BaseQuickAdapter<SearchHomeBean.DataBean.CommunityMap.CommunityList, BaseViewHolder> {
    private final Context context;

    public SearchAccurateCommAdapter(Context context) {
        super(R.layout.item_search_user);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHomeBean.DataBean.CommunityMap.CommunityList item) {
        // Both the root and the avatar are registered, so either tap reaches the adapter's
        // item-child click listener with its own view id.
        helper.addOnClickListener(R.id.ll_root_item);
        helper.addOnClickListener(R.id.iv_comm_head);
        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into((ImageView) helper.getView(R.id.iv_comm_head));
        helper.setText(R.id.tv_sepak_ount, AppUtils.dateProcessing(item.getTotalSpeakCount()));
        helper.setText(R.id.tv_user_ount, AppUtils.dateProcessing(item.getTotalAttentionCount()));
        helper.setText(R.id.tv_content, item.getDescription());

        //处理富文本逻辑
        if (item.getName().contains("span")) {
            String colorStr = "<span>";
            String endStr = "</span>";
            String[] strs1 = item.getName().split(colorStr);
            String content = item.getName();
            List<String> colorList = new ArrayList<>();
            int startNum = 0;

            //改变原字符串颜色，把包含span的字符串提取后，记录要变为红色的字符位置
            String contentText = "";
            // Each pass cuts content just past the previous closing tag, so subString sees the
            // next tagged word first. For ab<span>cd</span>ef the split gives ab and cd</span>ef:
            // pass one finds cd and records the closing tag at 10, pass two works on ef and finds
            // no tag, and contentText ends as abcd</span>ef.
            for (int n = 0; n < strs1.length; n++) {
                if (startNum > 0) {
                    content = content.substring(startNum + endStr.length());
                }
                LogUtils.e("============截取", content, startNum, subString(content, colorStr, endStr));
                if (!AppUtils.isSpace(subString(content, colorStr, endStr))) {
                    colorList.add(subString(content, colorStr, endStr));
                }
                startNum = content.indexOf(endStr);
                contentText += strs1[n];
            }
            //如果改变非空
            if (colorList.size() > 0) {
                String finalContentText = contentText;

                // Removing the closing tags gives abcdef for the example above, and every
                // occurrence of cd in it is colored, including any outside the original tags.
                helper.setText(R.id.tv_game_name, setKeyWordColor(finalContentText.replaceAll(endStr, ""), colorList));
            } else {

                helper.setText(R.id.tv_game_name, contentText.replaceAll(endStr, ""));

            }
        } else {
            helper.setText(R.id.tv_game_name, item.getName());
        }
    }

    /**
     * 将匹配到的关键词渲染为高亮颜色
     */
    private SpannableString setKeyWordColor(String msg, List<String> color) {
        try {
            SpannableString spannable = new SpannableString(msg);
            for (int j = 0; j < color.size(); j++) {
                // Pattern.quote makes each keyword match literally, so regex characters in a
                // community name cannot change the match.
                Pattern p = Pattern.compile(Pattern.quote(color.get(j)));// 匹配、截取、变色；color是我们想要匹配的内容；
                Matcher matcher = p.matcher(spannable);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF6C5D)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannable;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * 截取两字符串之间的字符串，并掐头去尾,轻松实现截取html源码字符串中的特定数据
     *
     * @param str      原字符串
     * @param sStart   要匹配的首字符串
     * @param strStart 尾字符串
     * @return
     */
    private String subString(String str, String sStart, String strStart) {
        // Only the first occurrence of each marker is used; if either is missing the method logs
        // and returns an empty string, which convert then tests with AppUtils.isSpace before
        // adding.
        int start = str.indexOf(sStart);
        int end = str.indexOf(strStart);
        if (start >= 0) {
            if (end >= 0) {
                return str.substring(start, end).substring(sStart.length());
            } else {
                LogUtils.e("字符串 :---->" + str + "<---- 中不存在 " + strStart + ", 无法截取目标字符串");
            }
        } else {
            LogUtils.e("\"字符串 :---->\" + str + \"<---- 中不存在 \" + strStart + \", 无法截取目标字符串\"");

        }
        return "";
    }
}
