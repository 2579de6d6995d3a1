/*
 * Runs the combined search, and likes on posts found in it, each through one SearchDataModul call.
 * Successes reach the view only when isViewAttached() is true. Failures and errors make no view
 * call, so the view hears nothing when a search fails.
 */
package com.lanvevio.ui.presenter.search;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.search.SearchHomeBean;
import com.lanvevio.ui.model.search.SearchDataModul;
import com.lanvevio.ui.view.search.SearchSpeakEvaView;

/**
 * 全站搜索（综合）：搜索结果与结果中动态的点赞。
 */
public class SearchDataPresenter extends BasePresenter<SearchSpeakEvaView<SearchHomeBean>> {
    /**
     * Shared by both requests.
     */
    private final SearchDataModul model = new SearchDataModul();

    public SearchDataPresenter(SearchSpeakEvaView<SearchHomeBean> view) {
        super(view);
    }

    //全站搜索
    public void searchHome(String lastId, int pageSize, int type, String keyword) {
        // Forwarded in the order of the search fields: lastId, pageSize, type, keyword.
        model.searchHome(lastId, pageSize, type, keyword, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // The same callback serves first and later pages. lastId is not passed back, so
                // the view must track which page it asked for.
                view.loadSearchHomeSuccess((SearchHomeBean) data);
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

    //动态点赞 / 取消点赞
    public void speakLike(long speakId, String likeId) {
        model.speakLike(speakId, likeId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Carries no data, so the view must know which post it changed.
                view.addSpeakLike();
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

    @Override
    public void loadDataFromServer() {

    }

    @Override
    public void detachView() {

    }
}
