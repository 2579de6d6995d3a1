/*
 * Renders each second-level reply nested inside a comment row as a single line, "nickname:
 * content".
 */
package com.lanvevio.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.SpanUtils;
import com.lanvevio.R;
import com.lanvevio.entity.community.CommentListbean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * desc  : 目前的二级评论，用的
 */
public class SpeakCommentAdapter extends BaseQuickAdapter<CommentListbean.DataBean.ListBean.SpeakCommentListBean, BaseViewHolder> {

    public SpeakCommentAdapter() {
        super(R.layout.item_level_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListbean.DataBean.ListBean.SpeakCommentListBean item) {

        // SpanUtils applies a color to the last appended segment, so only the content is gray
        // while the nickname and separator keep the default color.
        helper.setText(R.id.tv_content,
                new SpanUtils().append(item.getNickname()).append(": ").append(item.getContent()).setForegroundColor(Color.GRAY).create());


    }
}
