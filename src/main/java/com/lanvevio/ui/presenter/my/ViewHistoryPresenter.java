/*
 * Handles the viewing-history screen through one shared ViewHistoryModul. It loads a page of
 * history, deletes a single entry by id, and flushes the history. Callbacks reach the view only
 * from onSuccess while isViewAttached() is true. Errors and failures are not forwarded.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CollectListBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.ViewHisListBean;
import com.lanvevio.ui.model.my.ViewHistoryModul;
import com.lanvevio.ui.view.my.ViewHistoryView;

public class ViewHistoryPresenter extends BasePresenter<ViewHistoryView<CollectListBean>> {

    private final ViewHistoryModul model = new ViewHistoryModul();

    public ViewHistoryPresenter(ViewHistoryView<CollectListBean> view) {
        super(view);
    }

    /**
     * token and page go to the model unchanged, and the ViewHisListBean goes whole to
     * loadHistoryListSuccess.
     */
    public void viewHisList(String token,int page) {
        model.viewHisList(token, page, new Callback<ViewHisListBean>() {
            @Override
            public void onSuccess(ViewHisListBean result) {
                if (isViewAttached()) {
                    view.loadHistoryListSuccess(result);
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

    public void viewHistoryDel(long id,int type){
        model.viewHistoryDel(id, new Callback<Respond>(){
            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {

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
     * Takes no arguments, unlike viewHistoryDel. Success calls loadDelSuccess without passing the
     * Respond on.
     */
    public void viewHisFlush(){
        model.viewHisFlush(new Callback<Respond>(){
            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {
                    view.loadDelSuccess();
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
