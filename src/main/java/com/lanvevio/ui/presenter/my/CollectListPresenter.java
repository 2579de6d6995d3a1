/*
 * Relays the collected-items screen's two requests, fetching a page of the list and deleting one
 * entry, to a CollectModul and passes successful results back to the view. Each public method
 * builds an anonymous Callback that touches the view only from onSuccess, and only while
 * isViewAttached() is true. A response that arrives after that check turns false is dropped.
 * onComplete, onError and onFailure leave the view unchanged.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CollectListBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.ui.model.my.CollectModul;
import com.lanvevio.ui.view.my.CollectListView;

public class CollectListPresenter extends BasePresenter<CollectListView<CollectListBean>> {

   /**
    * One model is created with the presenter, and both request methods share it.
    */
   private final CollectModul model = new CollectModul();

    public CollectListPresenter(CollectListView<CollectListBean> view) {
        super(view);
    }

    /**
     * token and page go to the model unchanged, and the CollectListBean is handed whole to
     * loadCollectListSuccess.
     */
    public void collectList(String token,int page) {
        model.collectList(token, page, new Callback<CollectListBean>() {

            @Override
            public void onSuccess(CollectListBean result) {
                if (isViewAttached()) {
                    view.loadCollectListSuccess(result);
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
     * id and type are forwarded as given. Success only signals loadCollectCancel and the Respond
     * body is not read, so the view has to update its own list.
     */
    public void collectDel(long id,int type){
        model.collectDel(id, type, new Callback<Respond>(){

            @Override
            public void onSuccess(Respond result) {
                if (isViewAttached()) {
                    view.loadCollectCancel();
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
