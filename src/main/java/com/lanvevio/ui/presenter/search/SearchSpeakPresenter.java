/*
 * Serves the split search tabs for posts, users and communities, plus the actions taken on
 * results, each as one SearchSpeakModul call. The three searches cast their answer to a
 * tab-specific bean and, on error only, call loadingView(false); onFailure makes no call. The five
 * actions report success only. Three of them pass no data, so the view must remember which row it
 * acted on.
 */
package com.lanvevio.ui.presenter.search;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.search.SearchCommunityBean;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.entity.search.SearchUserBean;
import com.lanvevio.ui.model.search.SearchSpeakModul;
import com.lanvevio.ui.view.search.SearchSpeakView;

/**
 * 分类搜索（动态、用户、社区）：搜索结果，以及点赞、关注用户、关注社区。
 * The search arguments are forwarded in the order of the search fields: lastId, pageSize, type,
 * keyword (and sort for posts).
 */
public class SearchSpeakPresenter extends BasePresenter<SearchSpeakView<SearchSpeakBean>> {
    /**
     * One model for all eight requests.
     */
    private final SearchSpeakModul model = new SearchSpeakModul();

    public SearchSpeakPresenter(SearchSpeakView<SearchSpeakBean> view) {
        super(view);
    }

    //搜动态
    public void searchSpeak(String lastId, int pageSize, int type, String keyword, int sort) {
        // Only the post search takes sort, forwarded last before the callback.
        model.searchSpeak(lastId, pageSize, type, keyword, sort, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadSearchSpeakSuccess((SearchSpeakBean) data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {
                // An error hides the loading view while a failure answer does not, so the two
                // paths end differently for the user.
                if (isViewAttached()) {
                    view.loadingView(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //搜用户
    public void searchUser(String lastId, int pageSize, int type, String keyword) {
        // Same argument order as searchSpeak, without sort.
        model.searchUser(lastId, pageSize, type, keyword, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Cast to SearchUserBean, not the view's declared SearchSpeakBean type.
                view.loadSearchUserSuccess((SearchUserBean) data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {
                // Same loading-view rule as searchSpeak.
                if (isViewAttached()) {
                    view.loadingView(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //搜社区
    public void searchCommunity(String lastId, int pageSize, int type, String keyword) {
        // Community search mirrors searchUser apart from the model call and the result type.
        model.searchCommunity(lastId, pageSize, type, keyword, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadSearchCommunitySuccess((SearchCommunityBean) data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadingView(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //动态点赞 / 取消点赞
    public void speakLike(long speakId, String likeId) {
        // speakId is a long and likeId a String; both go through unchanged.
        model.speakLike(speakId, likeId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Carries no data, like speakLike in the other presenters.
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

    //关注用户
    public void funAttUser(long userId) {
        // Following a user is the only action here whose answer reaches the view, as a FocusBean.
        model.funAttUser(userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadFocusUsaer((FocusBean) data);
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

    //取消关注用户
    public void funCancelAttUser(long userId) {
        model.funCancelAttUser(userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // No data, so the view must already know which user it unfollowed.
                view.loadFocusCancelUser();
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

    //关注社区
    public void commFunAtt(long communityId) {
        model.commFunAtt(communityId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Signals success only; the view must track the community id it sent.
                view.loadCommFunAtt();
            }

            @Override
            public void onFailure(String msg) {

            }

            // A failed follow makes no view call, so any state the view changed before the answer
            // stays as it was.
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //取消关注社区
    public void commCancelFunAtt(long communityId) {
        model.commCancelFunAtt(communityId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Same as commFunAtt, for the cancel direction.
                view.loadCommCancelFunAtt();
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
     * Empty; every request starts from its own method.
     */
    @Override
    public void loadDataFromServer() {

    }

    /**
     * Empty; late answers are filtered only by isViewAttached().
     */
    @Override
    public void detachView() {

    }
}
