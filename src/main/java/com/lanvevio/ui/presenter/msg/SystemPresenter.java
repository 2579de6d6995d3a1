/*
 * Loads pages of system messages through SystemListModul and passes them to SystemListView. The
 * reply is cast to SystemMsgList and delivered whole, while failure text from the model is
 * dropped.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.message.SystemMsgList;
import com.lanvevio.ui.model.msg.SystemListModul;
import com.lanvevio.ui.view.msg.SystemListView;

public class SystemPresenter  extends BasePresenter<SystemListView<SystemMsgList>> {
    /**
     * Single model instance for the only request this presenter makes.
     */
    private final SystemListModul model;

    public SystemPresenter(SystemListView<SystemMsgList> view) {
        super(view);
        model = new SystemListModul();
    }

    @Override
    public void loadDataFromServer() {

    }

    // 系统申诉列表数据
    public void systemMsgList(String type,int page) {
        // type and page pass straight through. The list reaches the view only while attached; a
        // failed request ends the view's loading.
        model.systemMsgList(type,page, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final SystemMsgList data = (SystemMsgList) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadSystemListSuccess(data);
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
     * Empty; late replies are kept off the view by each callback's isViewAttached check.
     */
    @Override
    public void detachView() {

    }


}
