/*
 * Fetches the hot search terms through SearchHomeModul on each call and hands them to
 * loadHotSearch while isViewAttached() is true; other outcomes are ignored.
 */
package com.lanvevio.ui.presenter.search;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.search.SearchHomeHotBean;
import com.lanvevio.ui.model.search.SearchHomeModul;
import com.lanvevio.ui.view.search.SearchHomeView;

/**
 * 搜索首页：热门搜索词。
 */
public class SearchHomePresenter extends BasePresenter<SearchHomeView<SearchHomeHotBean>> {
    private final SearchHomeModul model = new SearchHomeModul();

    public SearchHomePresenter(SearchHomeView<SearchHomeHotBean> view) {
        super(view);
    }

    //热门搜索
    public void searchHotList() {
        // Takes no arguments; calling it twice sends two requests and can deliver two results.
        model.searchHotList(new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Cast to SearchHomeHotBean, the view's declared type, before delivery.
                view.loadHotSearch((SearchHomeHotBean) data);
            }

            @Override
            public void onFailure(String msg) {

            }

            // An error leaves the shown list as it was, with no view call.
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadDataFromServer() {

    }

    @Override
    public void detachView() {

    }
}
