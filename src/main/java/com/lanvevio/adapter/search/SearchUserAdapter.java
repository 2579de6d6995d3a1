/*
 * Binds each user found by search to its row: it registers clicks on the follow button, avatar and
 * row, loads the avatar, styles the follow button from the attention state and shows the nickname
 * with search hits colored. Nickname coloring uses the same steps as the post list: split on
 * "<span>", walk the text with subString to collect each tagged keyword, then strip the tags and
 * color every occurrence of them in setKeyWordColor.
 */
package com.lanvevio.adapter.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.entity.search.SearchUserBean;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used for Glide requests and for color lookups on the follow button and highlights.
     */
    private final Context context;

    public SearchUserAdapter(Context context) {
        super(R.layout.item_search_user_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_btn_focus);
        helper.addOnClickListener(R.id.iv_user_icon);
        helper.addOnClickListener(R.id.rl_root_view);

        Glide.with(context).load(item.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into((ImageView) helper.getView(R.id.iv_user_icon));
        TextView mTvFocus = helper.getView(R.id.tv_btn_focus);
        // Values 0, 1 and 2 each set background, text color and label together. Any other value
        // leaves the button as a recycled row last styled it.
        if (item.getIsAttention() == 0) {
            mTvFocus.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            mTvFocus.setTextColor(context.getResources().getColor(R.color.white));
            mTvFocus.setText("关注");
        } else if (1 == item.getIsAttention()) {
            mTvFocus.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
            mTvFocus.setTextColor(context.getResources().getColor(R.color.white));
            mTvFocus.setText("已关注");
        } else if (2 == item.getIsAttention()) {
            mTvFocus.setBackgroundResource(R.drawable.shape_focus_list_item_bg);
            mTvFocus.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
            mTvFocus.setText("相互关注");
        }

        // Only the bare word "span" is checked, so a nickname holding that word with no tags comes
        // out unchanged.
        if (item.getNickname().contains("span")) {
            String[] strAbstract = item.getNickname().split("<span>");
            int index = 0;
            // Unlike the post list, the scan starts from the nickname alone.
            String itemContent = item.getNickname();
            List<String> keywords = new ArrayList<>();
            String contentStr = "";
            // Example with "<span>Li</span>Ming": the pieces are "" and "Li</span>Ming". Pass 1
            // finds "Li" with the closing tag at 8. Pass 2 cuts at 15, leaving "Ming", and finds
            // nothing. The name is shown as "LiMing" with "Li" colored.
            for (int i = 0; i < strAbstract.length; i++) {
                if (index > 0) {
                    // 7 is the length of "</span>", so the next scan starts just past the previous
                    // closing tag.
                    itemContent = itemContent.substring(index + 7);
                }
                LogUtils.e("============截取", itemContent, index, subString(itemContent, "<span>", "</span>"));
                if (!AppUtils.isSpace(subString(itemContent, "<span>", "</span>"))) {
                    keywords.add(subString(itemContent, "<span>", "</span>"));
                }
                index = itemContent.indexOf("</span>");
                contentStr = contentStr + strAbstract[i];
            }
            // With no keywords the stripped nickname is set as a plain string.
            if (keywords.size()>0) {
                helper.setText(R.id.tv_name, setKeyWordColor(contentStr.replaceAll("</span>", ""), keywords));
            } else {
                helper.setText(R.id.tv_name, contentStr.replaceAll("</span>", ""));
            }
        } else {
            helper.setText(R.id.tv_name, item.getNickname());
        }
    }

    /**
     * 设置文字中的关键字高亮
     */
    private SpannableString setKeyWordColor(String textMsg, List<String> keywords) {
        // Keywords are quoted so they match literally, and each occurrence gets its own color
        // span. On any exception the message is logged and null is returned.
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
        // The first start marker and the first end marker are used; if either is missing the
        // result is "".
        int strEndIndex = str.indexOf(strEnd);

        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            LogUtils.e("\"字符串 :---->\" + str + \"<---- 中不存在 \" + strStart + \", 无法截取目标字符串\"");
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
