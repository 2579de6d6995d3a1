/*
 * Requests share-app data from a ShareAppModul and gives the resulting ShareAppBean to
 * loadUrlSuccess while isViewAttached() is true. Other outcomes do not reach the view.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.my.ShareAppBean;
import com.lanvevio.ui.model.my.ShareAppModul;
import com.lanvevio.ui.view.my.QrCodeView;

public class QrCodePresenter extends BasePresenter<QrCodeView<Respond>> {

    /**
     * This field is package-private and not final, unlike the private final models in the sibling
     * presenters. Code in the same package can read or replace it.
     */
    ShareAppModul model = new ShareAppModul();

    public QrCodePresenter(QrCodeView<Respond> view) {
        super(view);
    }

    public void shareApp() {
        model.shareApp(new Callback<ShareAppBean>() {

            @Override
            public void onSuccess(ShareAppBean result) {
                if (isViewAttached()) {
                    view.loadUrlSuccess(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

}
