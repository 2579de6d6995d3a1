/*
 * Handles a community list screen's requests through one MyCommModul. It covers paged community
 * lists, a paged attention list with explicit size, the commFunAtt and commCancelFunAtt pair, and
 * the funAttUser and funCancelAttUser pair. Every method passes an anonymous Callback whose
 * onSuccess talks to the view only while isViewAttached() is true. The two list requests hand
 * their bean to the view, but the four action requests only signal that they finished. After each
 * action the view must update its own state. No errors or failures are forwarded.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.ui.model.my.MyCommModul;
import com.lanvevio.ui.view.my.MyCommListView;

public class MyCommListPresrnter extends BasePresenter<MyCommListView<CommFunAttBean>> {

   private final MyCommModul model = new MyCommModul();

    public MyCommListPresrnter(MyCommListView<CommFunAttBean> view) {
        super(view);
    }

    /**
     * type and page go to the model unchanged, and the CommFunAttBean is passed to
     * loadCommListSuccess.
     */
    public void commFunAttList(String type,int page) {
        model.commFunAttList(type, page, new Callback<CommFunAttBean>() {

            @Override
            public void onSuccess(CommFunAttBean result) {
                if (isViewAttached()) {
                    view.loadCommListSuccess(result);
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
     * Unlike commFunAttList, this takes an explicit page size. page, size and type reach the model
     * in that same order. The FunAttenTionBean goes whole to loadAttentionList.
     */
    public void getFunAttList(int page, int size,String type){
        model.getFunAttList(page, size, type, new Callback<FunAttenTionBean>() {

            @Override
            public void onSuccess(FunAttenTionBean result) {
                if (isViewAttached()) {
                    view.loadAttentionList(result);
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
     * Only the fact of success reaches the view, through loadCommFunAtt. The Respond is not
     * inspected, so the view itself must remember which id it acted on.
     */
    public void commFunAtt(long id) {
        model.commFunAtt(id, new Callback<Respond>() {

            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {
                    view.loadCommFunAtt();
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
     * Counterpart of commFunAtt for the same kind of id. Success calls loadCommCancelFunAtt with
     * no data.
     */
    public void commCancelFunAtt(long id) {
        model.commCancelFunAtt(id, new Callback<Respond>() {

            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {
                    view.loadCommCancelFunAtt();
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

    public void funAttUser(long id){
        // The model returns a FocusBean, but loadFocusUsaer is called without arguments, so the
        // bean goes no further than this callback.
        model.funAttUser(id, new Callback<FocusBean>(){

            @Override
            public void onSuccess(FocusBean result) {
                if (isViewAttached()) {
                    view.loadFocusUsaer();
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
        // Success calls loadFocusCancelUser, and the Respond body is ignored.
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
