/*
 * Serves an appeal detail screen through SystemComDetailModul with three separate requests.
 * appealInfo loads an appeal record for a given disposeType, appealDetailInfo loads an
 * AppealLockDetailBean, and appealCreate files a new appeal. Each success either casts or ignores
 * the reply, then calls one SystemComDetailView method only while the view is attached. No error
 * or failure is passed on, so a failed request leaves the screen unchanged.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.msg.AppealInfoBean;
import com.lanvevio.entity.msg.AppealLockDetailBean;
import com.lanvevio.ui.model.msg.SystemComDetailModul;
import com.lanvevio.ui.view.msg.SystemComDetailView;

public class SystemComDetailPresenter  extends BasePresenter<SystemComDetailView<AppealInfoBean>> {
    private final SystemComDetailModul model;

    public SystemComDetailPresenter(SystemComDetailView<AppealInfoBean> view) {
        super(view);
        model = new SystemComDetailModul();
    }

    @Override
    public void loadDataFromServer() {

    }
    //申诉正常展示里面的已驳回得数据
    public void appealInfo(long appealId,int disposeType) {
        // appealId and disposeType both go to the model to select what is returned. The
        // AppealInfoBean reply goes whole to loadAppealDetailSuccess.
        model.appealInfo(appealId,disposeType, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final AppealInfoBean data = (AppealInfoBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadAppealDetailSuccess(data);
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
    //封号列表上层接口
    public void appealDetailInfo(long appealId) {
        // Takes only appealId. The result goes to loadAppealDetail, a different view method from
        // the loadAppealDetailSuccess used by appealInfo.
        model.appealDetailInfo(appealId, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final AppealLockDetailBean data = (AppealLockDetailBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadAppealDetail(data);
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
     //申诉接口
    public void appealCreate(long disputeId,int disputeType,long dealingUserId,String  disputeContent) {
        // disputeId, disputeType, dealingUserId and disputeContent are sent unchanged. The reply
        // is not read, and the view only gets loadAppealSuccess.
        model.appealCreate(disputeId,disputeType,dealingUserId,disputeContent, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (!isViewAttached()) {
                    return;
                }

                view.loadAppealSuccess();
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
