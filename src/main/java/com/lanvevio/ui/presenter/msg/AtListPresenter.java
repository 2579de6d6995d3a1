/*
 * Backs the screen that lists messages mentioning the user, using AtListModul for two calls.
 * userMsgAt loads a page of mentions into the view, and atLogUpdate sends an update for a message
 * type without touching the view afterwards. Neither call reports errors or failures to the view.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.msg.AtListBean;
import com.lanvevio.ui.model.msg.AtListModul;
import com.lanvevio.ui.view.msg.AtListView;

public class AtListPresenter  extends BasePresenter<AtListView<AtListBean>> {
    private final AtListModul model;

    public AtListPresenter(AtListView<AtListBean> view) {
        super(view);
        model = new AtListModul();
    }

    @Override
    public void loadDataFromServer() {

    }

    //@我的数据
    public void userMsgAt(String type,int page) {
        // type and page go to the model as given. The reply is cast to AtListBean and passed to
        // loadAtListSuccess only while the view is attached.
        model.userMsgAt(type,page, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final AtListBean data = (AtListBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadAtListSuccess(data);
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

    //清楚消息
    public void atLogUpdate(String type) {
        // The success callback only checks attachment and returns, so callers get no signal that
        // the update finished.
        model.atLogUpdate(type, new Callback() {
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
