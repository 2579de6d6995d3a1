/*
 * Loads a page of a user's appeals through AppealModul and hands it to AppealView. A successful
 * reply arrives as an AppealBean, while an error reaches the same view method with null, so that
 * view method must accept null. Both paths skip the view when it is detached.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.message.AppealBean;
import com.lanvevio.ui.model.msg.AppealModul;
import com.lanvevio.ui.view.msg.AppealView;

public class AppealPresenter  extends BasePresenter<AppealView<AppealBean>> {
    /**
     * Single model for the appeal list request, created in the constructor.
     */
    private final AppealModul model;

    public AppealPresenter(AppealView<AppealBean> view) {
        super(view);
        model = new AppealModul();
    }

    @Override
    public void loadDataFromServer() {

    }

    // 用户的申诉列表
    public void appealList(String type, int page) {
        // type and page go to the model unchanged. A detached view drops the result; a failed
        // request reaches the view as no list, which ends its loading.
        model.appealList(type,page, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final AppealBean data = (AppealBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadAppealListSuccess(data);
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadAppealListSuccess(null);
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
    @Override
    public void detachView() {

    }
}
