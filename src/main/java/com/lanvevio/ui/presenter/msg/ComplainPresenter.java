/*
 * Handles the complaint flow for one appeal through ComplainModul. appealDisInfo fetches the
 * account details, and appealDispose submits the handling decision. Both key on appealId and
 * deliver to ComplainView only while it is attached. Errors and failures are ignored, so the view
 * gets no callback when either request fails.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.message.AppealBean;
import com.lanvevio.entity.msg.AppealDisInfoBean;
import com.lanvevio.ui.model.msg.ComplainModul;
import com.lanvevio.ui.view.msg.ComplainView;

public class ComplainPresenter  extends BasePresenter<ComplainView<AppealBean>> {
    private final ComplainModul model;

    public ComplainPresenter(ComplainView<AppealBean> view) {
        super(view);
        model = new ComplainModul();
    }

    @Override
    public void loadDataFromServer() {

    }
     //进入申诉页面之前获取申诉人的账号信息
    public void appealDisInfo(long appealId) {
        // The reply is cast to AppealDisInfoBean before the attachment check and handed whole to
        // loadDetailInfoSuccess.
        model.appealDisInfo(appealId, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final AppealDisInfoBean data = (AppealDisInfoBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadDetailInfoSuccess(data);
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
     //提交申诉
    public void appealDispose(long appealId,int disposeType,String disposeOpinion) {
        // disposeType and disposeOpinion go to the model unchanged. The view learns only that the
        // submit succeeded, not what the server returned.
        model.appealDispose(appealId,disposeType,disposeOpinion, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (!isViewAttached()) {
                    return;
                }

                view.loadSubmitSuccess();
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
