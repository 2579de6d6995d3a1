/*
 * Loads pages of reply messages through ReplyListModul and shows them in ReplyLsitView; this is
 * the only request this presenter makes. The reply is cast to UserMsgSpeakBean and delivered only
 * while the view is attached.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.message.UserMsgSpeakBean;
import com.lanvevio.ui.model.msg.ReplyListModul;
import com.lanvevio.ui.view.msg.ReplyLsitView;

public class ReplyListPresenter  extends BasePresenter<ReplyLsitView<UserMsgSpeakBean>> {
    /**
     * Created once in the constructor and used for every page request.
     */
    private final ReplyListModul model;

    public ReplyListPresenter(ReplyLsitView<UserMsgSpeakBean> view) {
        super(view);
        model = new ReplyListModul();
    }

    @Override
    public void loadDataFromServer() {

    }

    //回复列表数据
    public void userMsgSpeakCom(String type,int page) {
        // type and page go to the model unchanged. The list reaches the view only while attached;
        // a failed request ends the view's loading.
        model.userMsgSpeakCom(type,page, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final UserMsgSpeakBean data = (UserMsgSpeakBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadSpeakListSuccess(data);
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

    /**
     * No cleanup; the attachment checks in the callbacks guard against late replies.
     */
    @Override
    public void detachView() {

    }


}
