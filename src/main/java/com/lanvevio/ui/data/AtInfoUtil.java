/*
 * Turns post text in which each user mention is stored as a "{{id}}" marker into a
 * SpannableStringBuilder. Each mention becomes a coloured, clickable "@nickname" that opens
 * UserDetailActivity for that id. getAtUserInfo takes the marker start offsets from the caller and
 * pairs them in order with the "}}" offsets found by getIndex. It then resolves names through
 * getAtName, strips the braces and attaches one TextClick span per marker. Any exception falls
 * back to plain text without spans.
 */
package com.lanvevio.ui.data;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.ui.activity.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AtInfoUtil {

    public static SpannableStringBuilder getAtUserInfo(Context context, String content, List<Integer> atStartList, List<AtUserBean> atList) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String text = content;

        try {
            List<Integer> list = new ArrayList<>();
            list.clear();
            // The m-th "}}" closes the m-th start in atStartList, so both lists must run in
            // ascending order and cover the same markers.
            list.addAll(getIndex(content, "}}"));

            for (int m = 0; m < atStartList.size(); m++) {

                // The id is always cut from the unmodified content, so the caller's offsets stay
                // valid while text is being rewritten.
                String id = content.substring(atStartList.get(m) + 2, list.get(m));

                // String.replace rewrites every occurrence, so a user mentioned twice is handled
                // on the first pass. An id with no match gets an empty name, so "{{7}}" becomes
                // "{{@}}".
                text = text.replace("{{" + id + "}}", "{{@" + getAtName(atList, id) + "}}");
            }

            LogUtils.e("===============文本数据", text);

            // Each character class matches one brace, so every '{' and '}' in the text is removed,
            // not only the marker pairs.
            SpannableStringBuilder spaStr = new SpannableStringBuilder(text.replaceAll("[{{]", "").replaceAll("[}}]", ""));

            List<Integer> indexOpen = new ArrayList<>();
            indexOpen.clear();
            indexOpen.addAll(getIndex(text, "{{"));

            List<Integer> indexClose = new ArrayList<>();
            indexClose.clear();
            indexClose.addAll(getIndex(text, "}}"));

            // every earlier "{{" and "}}" pair removed shifts the positions by 4
            for (int p = 0; p < indexOpen.size(); p++) {

                String id = content.substring(atStartList.get(p) + 2, list.get(p));

                if (p == 0) {
                    // Offsets are taken in the braced text. In "hi {{@Ann}}" the open is at 3 and
                    // the close at 9. After stripping, "@Ann" sits at 3 to 6, so the exclusive end
                    // is close minus 2, which is 7.
                    spaStr.setSpan(new TextClick(context, id), indexOpen.get(p), indexClose.get(p) - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spaStr.setSpan(new TextClick(context, id), indexOpen.get(p) - 4 * p, indexClose.get(p) - 4 * p - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }


            return spaStr;
        } catch (Exception e) {

            // Reached by any exception, such as a null atList reaching getAtName or more starts
            // than "}}" markers. User markers are swapped for nicknames and braces are stripped, with
            // no clickable spans.
            String r = "";
            if (atList != null && atList.size() > 0) {
                r = content;
                for (int i = 0; i < atList.size(); i++) {
                    r = r.replace("{{" + atList.get(i).getUserId() + "}}", "@" + atList.get(i).getNickname())
                            .replaceAll("[{{]", "").replaceAll("[}}]", "");
                }
            } else {
                r = content;
            }

            builder.append(r);
        }

        return builder;
    }


    //获取字符串标签索引
    public static List<Integer> getIndex(String str, String target) {
        // Returns the start of each non-overlapping match. count adds the length cut off up to
        // each match's end, so it stays an absolute position. For "a}}b}}" with "}}" the result is
        // [1, 4].
        List<Integer> list = new ArrayList<>();
        int count = 0;
        for (; str.indexOf(target) != -1; ) {
            count = count + str.substring(0, str.indexOf(target) + target.length()).length();

            list.add(count - target.length());

            str = str.substring(str.indexOf(target) + target.length());

        }
        return list;
    }


    /**
     * 获取@人的昵称
     */
    private static String getAtName(List<AtUserBean> userList, String id) {
        // Ids are compared as text after dropping '@'. The last matching user wins, and no match
        // returns the empty name.
        String name = "";

        LogUtils.e("=================id", id);

        for (int i = 0; i < userList.size(); i++) {
            if (("" + userList.get(i).getUserId()).equals(id.replace("@", ""))) {
                name = userList.get(i).getNickname();
            }

        }
        return name;
    }


    private static class TextClick extends ClickableSpan {
        String userId = "";
        Context context;

        public TextClick(Context context, String id) {
            // Any '@' is dropped so the stored id is the bare value passed on as the "userId"
            // extra.
            this.userId = id.replace("@", "");
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            // ActivityUtils starts the screen from its current top activity, so the span's context
            // is used only for the colour.
            ActivityUtils.startActivity(bundle, UserDetailActivity.class);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link colour and underline are not applied and
            // only this colour is set.
            ds.setColor(context.getResources().getColor(R.color.color_00B3F1));
        }
    }
}
