/*
 * Passes the community home's four requests to one HomeCommModul and maps each Callback onto the
 * view. Answers reach the view only when isViewAttached() is true, each after a cast to the bean
 * for its request. gameTypeList gives no signal on failure, and playHistoryCreate never calls the
 * view at all.
 */
package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.ComHomeListBean;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.WebGameListBean;
import com.lanvevio.ui.model.HomeCommModul;
import com.lanvevio.ui.view.HomeCommView;

/**
 * 社区首页：游戏分类、H5 游戏列表、社区列表与游玩记录。
 * Failures of the two lists are reported through loadOnListError.
 */
public class HomeCommPresenter extends BasePresenter<HomeCommView<ComHomeListBean>> {
    /**
     * Shared by all four requests and created together with the presenter.
     */
    private final HomeCommModul model = new HomeCommModul();

    public HomeCommPresenter(HomeCommView<ComHomeListBean> view) {
        super(view);
    }

    //多类型主页列表
    public void communityHomeList(String communityId, String gameTypeId, String lastId, int pageSize) {
        // The four values are forwarded in the order of community/home/list's fields.
        model.communityHomeList(communityId, gameTypeId, lastId, pageSize, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // An answer for a detached view is dropped, and no error call follows either.
                if (!isViewAttached()) {
                    return;
                }
                view.loadCommunityHomeList((ComHomeListBean) data);
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    view.loadOnListError();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadOnListError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //游戏分类列表
    public void gameTypeList() {
        // Takes no arguments. On failure or error no view method runs, so the tabs get no error
        // state from here.
        model.gameTypeList(new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadGameTabSuccess((GameTypeListBean) data);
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

    //H5 游戏列表
    public void webGameList(String lastId, int pageSize, int isHot) {
        // isHot is forwarded untouched between pageSize and the callback; this code does not check
        // its values.
        model.webGameList(lastId, pageSize, isHot, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Web games and the community list share loadOnListError, so the view cannot tell
                // from the error which list failed.
                view.loadWebGameList((WebGameListBean) data);
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    view.loadOnListError();
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadOnListError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //我的游戏进入记录
    public void playHistoryCreate(long gameId) {
        // Fire and forget: the record has no result for the view.
        model.playHistoryCreate(gameId, new Callback() {
            // Every branch is empty, so both the result and any failure are ignored.
            @Override
            public void onSuccess(Object data) {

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

    /**
     * Does nothing; callers start requests directly.
     */
    @Override
    public void loadDataFromServer() {

    }

    /**
     * Does nothing; late answers are filtered only by isViewAttached().
     */
    @Override
    public void detachView() {

    }
}
