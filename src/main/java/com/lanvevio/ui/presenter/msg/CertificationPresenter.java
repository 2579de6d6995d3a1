/*
 * Submits an identity verification for a user through CertificationModul and reports the outcome
 * to CertificationView. Success calls loadCertSubmitSuccess, while onError and onComplete both
 * call loadError. Each of these callbacks checks attachment before touching the view.
 */
package com.lanvevio.ui.presenter.msg;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.msg.AtListBean;
import com.lanvevio.ui.model.my.CertificationModul;
import com.lanvevio.ui.view.my.CertificationView;

public class CertificationPresenter  extends BasePresenter<CertificationView<AtListBean>> {
    private final CertificationModul model;

    public CertificationPresenter(CertificationView<AtListBean> view) {
        super(view);
        model = new CertificationModul();
    }

    @Override
    public void loadDataFromServer() {

    }
    //身份认证
    public void certificationCreate( long userId, String name,String idCard) {
        // userId, name and idCard are forwarded as given; this class does no format check on them.
        model.certificationCreate(userId,name,idCard, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (!isViewAttached()) {
                    return;
                }

                view.loadCertSubmitSuccess();
            }

            @Override
            public void onError() {
                if (!isViewAttached()) {
                    return;
                }

                view.loadError();
            }

            // The failure message is dropped; only onError and onComplete reach the view.
            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {
                if (!isViewAttached()) {
                    return;
                }
                view.loadError();
            }
        });
    }

    @Override
    public void detachView() {

    }


}
