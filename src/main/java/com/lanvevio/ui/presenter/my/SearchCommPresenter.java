/*
 * Backs a community search screen with two requests on one SearchCommModul. The first is a simple
 * list keyed by a selector and keywords, and the second is a search by type. Each result goes to
 * its own view method, loadHistoryListSuccess or loadSearchResult. That happens only from
 * onSuccess while isViewAttached() is true, and errors and failures are not passed on.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.entity.my.SearchCommBean;
import com.lanvevio.ui.model.my.SearchCommModul;
import com.lanvevio.ui.view.my.SearchCommView;

public class SearchCommPresenter extends BasePresenter<SearchCommView<HistoryCommBean>> {

    private final SearchCommModul model = new SearchCommModul();

    public SearchCommPresenter(SearchCommView<HistoryCommBean> view) {
        super(view);
    }

    /**
     * select and keywords are forwarded as given. Nothing here trims or checks keywords, so an
     * empty or null string reaches the model as is.
     */
    public void commSimpleList(int select,String keywords) {
        model.commSimpleList(select, keywords, new Callback<HistoryCommBean>() {

            @Override
            public void onSuccess(HistoryCommBean result) {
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
    /**
     * The result type is SearchCommBean, not HistoryCommBean, so the view needs a separate handler
     * for each of the two requests.
     */
    public void communitySearch(String type) {
        model.communitySearch(type, new Callback<SearchCommBean>() {

            @Override
            public void onSuccess(SearchCommBean result) {
                if (isViewAttached()) {
                    view.loadSearchResult(result);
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
