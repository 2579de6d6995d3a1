/*
 * Fetches a page of an attention list and follows or unfollows users by id, all through one
 * UserDetailFocusModul. Callbacks touch the view only while isViewAttached() is true. The list
 * request is the only one whose error reaches the view, which then gets loadingView(false). Follow
 * passes its FocusBean on, while unfollow only signals completion.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.my.UserDetailOtherFocusBean;
import com.lanvevio.ui.model.my.UserDetailFocusModul;
import com.lanvevio.ui.view.my.UserDetailFocusView;

public class UserDetailFocusPresenter extends BasePresenter<UserDetailFocusView<CommFunAttBean>> {

   private final UserDetailFocusModul model = new UserDetailFocusModul();

    public UserDetailFocusPresenter(UserDetailFocusView<CommFunAttBean> view) {
        super(view);
    }

    /**
     * Arguments reach the model in the order token, data, type, page. The UserDetailOtherFocusBean
     * is passed whole to loadAttentionList.
     */
    public void getFunAttOtherList(String token,int data,String type,int page) {
        model.getFunAttOtherList(token, data, type,page,new Callback<UserDetailOtherFocusBean>() {

            @Override
            public void onSuccess(UserDetailOtherFocusBean result) {
                if (isViewAttached()) {
                    view.loadAttentionList(result);
                }
            }

            @Override
            public void onComplete() {

            }

            // On error, the view receives only loadingView(false) and no list. onFailure sends
            // nothing, so this is the single path that resets the view's loading state.
            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadingView(false);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void funAttUser(long id){
        // Unlike the follow call in MyCommListPresrnter, this one hands the FocusBean to the view.
        model.funAttUser(id, new Callback<FocusBean>(){

            @Override
            public void onSuccess(FocusBean result) {
                if (isViewAttached()) {
                    view.loadFocusUsaer(result);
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

    public void funCancelAttUser(long id){
        // Success calls loadFocusCancelUser with no data, and the Respond is ignored.
        model.funCancelAttUser(id, new Callback<Respond>(){

            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {
                    view.loadFocusCancelUser();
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
