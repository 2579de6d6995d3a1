/*
 * Callbacks for a post reply screen opened from a mention. They deliver the post's header data and
 * the comment list, then report like, delete and reply results. Only loadSpeakLike carries a
 * value, a boolean.
 */
package com.lanvevio.ui.view.msg;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.community.SpeakTopBean;

/**
 * 与我相关（at 我）的动态回复页：动态信息、评论列表、点赞、删除与回复结果
 */
public interface AtSpeakReplyView<T> extends BaseView {
    void loadTopInfo(SpeakTopBean bean);

    void loadSpeakListSuccess(CommentListbean listuserBean);

    void loadSpeakLike(boolean booleanlike);

    void loadListLike();

    void loadSpeakCommDelSuccess();

    void loadSpeakReply();
}
