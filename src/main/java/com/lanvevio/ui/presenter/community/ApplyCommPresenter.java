/*
 * Sends a community application (id, reason, wechatNumber, ews) through ApplyCommModul and, once
 * the request succeeds and isViewAttached() holds, tells ApplyCommView through loadApplySuccess.
 * The model is built once per presenter, and each call hands it a fresh anonymous Callback.
 */
package com.lanvevio.ui.presenter.community;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.ui.model.commuinty.ApplyCommModul;
import com.lanvevio.ui.view.community.ApplyCommView;

public class ApplyCommPresenter extends BasePresenter<ApplyCommView<Respond>> {

    private final ApplyCommModul model=new ApplyCommModul();

    public ApplyCommPresenter(ApplyCommView<Respond> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * All four strings go to the model unchanged and in the same order. The Respond body is not
     * read, so the view learns only that the call succeeded.
     */
    public void communityApply(String id, String reason, String wechatNumber,String ews){
        model.communityApply(id, reason, wechatNumber, ews, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if(isViewAttached())
                    view.loadApplySuccess();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
