/*
 * Fetches a page of recommended games through SearchGameModul and passes the CommGameBean result
 * to SearchGameView, together with the lastId the caller supplied. Results that arrive after the
 * view detaches are ignored, and the error and failure callbacks change nothing.
 */
package com.lanvevio.ui.presenter.game;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.game.CommGameBean;
import com.lanvevio.ui.model.game.SearchGameModul;
import com.lanvevio.ui.view.game.SearchGameView;

public class SearchGamePresenter extends BasePresenter<SearchGameView<CommGameBean>> {
    private final SearchGameModul model;

    public SearchGamePresenter(SearchGameView<CommGameBean> view) {
        super(view);
        model = new SearchGameModul();
    }

    @Override
    public void loadDataFromServer() {

    }

    //游戏推荐
    public void commGameList(int page, final long lastId) {
        // lastId is sent with page and, being final, is also handed back to the view unchanged
        // alongside the result.
        model.commGameList(page,lastId, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final CommGameBean data = (CommGameBean) respond;
                if (!isViewAttached()) {
                    return;
                }
                view.loadFocusGameSuccess(data,lastId);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * No cleanup; the attachment check in onSuccess guards against late replies.
     */
    @Override
    public void detachView() {

    }
}
