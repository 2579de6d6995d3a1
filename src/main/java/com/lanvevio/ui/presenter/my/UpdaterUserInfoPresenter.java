/*
 * Loads and edits a user's profile through one UpdateUserInfoModul. userFullInfo fetches the full
 * profile for an id and passes the UserFullInfoBean to loadUserFullInfo. userUpdate sends one
 * change and then signals loadUpdateSuccess. Both calls reach the view only on success while
 * isViewAttached() is true.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.ui.model.my.UpdateUserInfoModul;
import com.lanvevio.ui.view.my.UpdateUserInfoView;

public class UpdaterUserInfoPresenter extends BasePresenter<UpdateUserInfoView<UserFullInfoBean>> {

   private final UpdateUserInfoModul model = new UpdateUserInfoModul();

    public UpdaterUserInfoPresenter(UpdateUserInfoView<UserFullInfoBean> view) {
        super(view);
    }

    public void userFullInfo(String id) {
        model.userFullInfo(id, new Callback<UserFullInfoBean>() {

            @Override
            public void onSuccess(UserFullInfoBean result) {
                if (isViewAttached()) {
                    view.loadUserFullInfo(result);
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

    /**
     * All five values go to the model in order. type is not interpreted here, so whether info, img
     * or photo matters for a given type is decided past this presenter.
     */
    public void userUpdate(String id, int type, String info, String img, String photo) {
        // This uses a raw Callback, so onSuccess gets an Object that is ignored. No refreshed
        // profile comes back from this call, only the loadUpdateSuccess signal.
        model.userUpdate(id, type, info, img, photo, new Callback() {

            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    view.loadUpdateSuccess();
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
