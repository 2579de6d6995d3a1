/*
 * Forwards the focus page's four requests to one HomeCommHistoryModul and turns each Callback into
 * a single view call. Every onSuccess first returns if isViewAttached() is false, then casts the
 * untyped data to the bean for that request, so a model answering with another type throws
 * ClassCastException. speakLike reports only success, and no onComplete here does anything.
 */
package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.entity.community.CommHistoryBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.ui.model.HomeCommHistoryModul;
import com.lanvevio.ui.view.HomeCommFocusView;

/**
 * 社区关注页：浏览历史、关注的社区、热门动态与点赞。
 * Results reach the view only while it is attached. Failures of the lists go to loadListError.
 */
public class HomeCommFocusPresenter extends BasePresenter<HomeCommFocusView<CommHistoryBean>> {
    /**
     * One model instance serves all four requests of this presenter.
     */
    private final HomeCommHistoryModul model = new HomeCommHistoryModul();

    public HomeCommFocusPresenter(HomeCommFocusView<CommHistoryBean> view) {
        super(view);
    }

    //浏览历史社区
    public void viewHisComm(int pageSize, String lastId) {
        // pageSize and lastId go to viewHistoryCommunity/simpleList in this order.
        model.viewHisComm(pageSize, lastId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Checked before the cast, so an answer arriving while isViewAttached() is false
                // is dropped without touching the view.
                if (!isViewAttached()) {
                    return;
                }
                view.loadCommHistorySuccess((HistoryCommBean) data);
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    view.loadListError();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadListError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //我关注的社区
    public void commFunAttUser(int page, int pageSize) {
        // Paged by page number, unlike viewHisComm, which pages by lastId; both values pass
        // through unchanged.
        model.commFunAttUser(page, pageSize, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadCommFunAttUser((CommFunAttUserBean) data);
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    view.loadListError();
                }
            }

            @Override
            public void onError() {
                // The model reports a non-200 code or a network failure here, so a waiting
                // progress view can close.
                if (isViewAttached()) {
                    view.loadListError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //热门动态列表
    public void speakHotList(int page, int pageSize) {
        // Uses the same page and pageSize paging as commFunAttUser; the result goes to
        // loadSpeakHotList.
        model.speakHotList(page, pageSize, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadSpeakHotList((SpeakListBean) data);
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    view.loadListError();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadListError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //动态点赞 / 取消点赞
    public void speakLike(long speakId, String likeId) {
        // The caller has already changed the like count locally; the view only redraws the row.
        model.speakLike(speakId, likeId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // addSpeakLike carries no data, so the view must know which row it changed.
                view.addSpeakLike();
            }

            // A rejected or failed like makes no view call, so the view is never told to undo a
            // local change.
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

    /**
     * Calling this does nothing; each request starts from its own public method.
     */
    @Override
    public void loadDataFromServer() {

    }

    /**
     * Empty override, so detaching sends nothing to the model; pending callbacks are filtered by
     * isViewAttached() alone.
     */
    @Override
    public void detachView() {

    }
}
