/*
 * Backs a post detail screen. It loads the post header and its comment list, and it sends post
 * likes, comment likes, comment deletion and new comments through AtSpeakReplyModul. The requests
 * are independent and share only the model. Each success callback calls one AtSpeakReplyView
 * method, and only while the view is attached. All error and failure callbacks are empty, so a
 * failed request leaves the view as it was and shows nothing.
 */
package com.lanvevio.ui.presenter.msg;

import android.app.Activity;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.community.SpeakTopBean;
import com.lanvevio.ui.model.msg.AtSpeakReplyModul;
import com.lanvevio.ui.view.msg.AtSpeakReplyView;

public class AtSpeakReplyPresenter extends BasePresenter<AtSpeakReplyView<SpeakTopBean>> {
    /**
     * One model instance serves all six requests.
     */
    private final AtSpeakReplyModul model;

    public AtSpeakReplyPresenter(AtSpeakReplyView<SpeakTopBean> view) {
        super(view);
        model = new AtSpeakReplyModul();
    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * Fetches the post's top section by speakId; the reply must be a SpeakTopBean and goes whole
     * to loadTopInfo.
     */
    public void speakTopInfo(String speakId) {
        model.speakTopInfo(speakId, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final SpeakTopBean data = (SpeakTopBean) respond;
                if (!isViewAttached()) {
                    return;
                }
                view.loadTopInfo(data);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    //动态-评论列表
    public void speakCommentList( long speakId, String speakUserId, String orderBy,  int page,  int pageSize) {
        // All five arguments are forwarded in order, and orderBy, page and pageSize are not
        // checked here. The CommentListbean reply goes to loadSpeakListSuccess.
        model.speakCommentList(speakId,speakUserId,orderBy,page,pageSize ,new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final CommentListbean data = (CommentListbean) respond;
                if (isViewAttached()) {
                    view.loadSpeakListSuccess(data);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    //点击的动态赞啊
    public void speakLike(String speakId,String delete,final boolean liked) {
        // liked is the state the caller expects after the call and is echoed to loadSpeakLike on
        // success. The reply is not read, so the view receives exactly the caller's value.
        model.speakLike(speakId,delete, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (isViewAttached()) {
                    view.loadSpeakLike(liked);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    //点赞回复
    public void speakComLike(String commentId,String delete ) {
        // Likes or unlikes a comment by commentId. On success the view is only told that a comment
        // like went through, with no id and no reply data.
        model.speakComLike(commentId,delete, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (isViewAttached()) {
                    view.loadListLike();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //删除评论回复
    public void speakCommDel(long commentId,String content) {
        // Deletes a comment, sending content along with the id. Success is reported to the view
        // with no data.
        model.speakCommDel(commentId,content, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (isViewAttached()) {
                    view.loadSpeakCommDelSuccess();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //评论回复
    public void speakCommentPublish(Activity activity, long speakId, String content, long replyId, String speakUserId, String nickname,String cancel,String  canceletcontent) {
        // Passes the Activity and all seven fields to the model in the same order. On success the
        // view's loadSpeakReply is called without the reply.
        model.speakCommentPublish(activity,speakId,content,replyId,speakUserId,nickname,cancel,canceletcontent,new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (isViewAttached()) {
                    view.loadSpeakReply();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holds nothing to release; the Activity given to speakCommentPublish is passed straight to
     * the model and not stored here.
     */
    @Override
    public void detachView() {

    }


}
