/*
 * Backs the likes message screen with LikeListModul. userMsgLike loads one page of likes into
 * LikeListView, and likeMessageUpdate sends an update for a message type. Only the list request
 * reports to the view; the update's callbacks do nothing beyond checking attachment.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.message.UserMsgLike;
import com.lanvevio.ui.model.msg.LikeListModul;
import com.lanvevio.ui.view.msg.LikeListView;

public class LikeListPresenter  extends BasePresenter<LikeListView<UserMsgLike>> {
    /**
     * Shared by both requests and created with the presenter.
     */
    private final LikeListModul model;

    public LikeListPresenter(LikeListView<UserMsgLike> view) {
        super(view);
        model = new LikeListModul();
    }

    @Override
    public void loadDataFromServer() {

    }
    //点赞列表数据
    public void userMsgLike(String type,int page) {
        // type and page pass straight through. The list reaches the view only while it is
        // attached; a failed request ends the view's loading.
        model.userMsgLike(type,page, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                // The reply must be a UserMsgLike, since it is cast before the attachment check.
                final UserMsgLike data = (UserMsgLike) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadLikeListSuccess(data);
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadingView(false);
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    //点赞清楚消息
    public void likeMessageUpdate(String type) {
        // No view call follows success, so the shown list is not refreshed by this method; a new
        // userMsgLike call is needed for that.
        model.likeMessageUpdate(type, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (!isViewAttached()) {
                    return;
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
    @Override
    public void detachView() {

    }


}
