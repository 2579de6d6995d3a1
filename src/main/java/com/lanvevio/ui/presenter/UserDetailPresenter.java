/*
 * Backs the user centre screen. Each public method sends one request through a UserDetailModul,
 * casts the success result to the type its view method expects, and hands it to the
 * UserDetailView. The methods share only the model field and run independently, so calls may
 * overlap and finish in any order. Every success handler first checks isViewAttached() and drops
 * the result when it is false. The failure, error and completion callbacks here have empty bodies,
 * so the view hears only of successful requests.
 */
package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.ui.model.UserDetailModul;
import com.lanvevio.ui.view.UserDetailView;

/**
 * 用户中心
 */
public class UserDetailPresenter extends BasePresenter<UserDetailView<UserFullInfoBean>> {
    /**
     * Created with the presenter and shared by every request method below.
     */
    private final UserDetailModul model = new UserDetailModul();

    public UserDetailPresenter(UserDetailView<UserFullInfoBean> view) {
        super(view);
    }

    //用户完整信息
    public void userInfo(String userId) {
        // userId selects whose full info is fetched. The result is cast to UserFullInfoBean, the
        // same type the view is parameterised with.
        model.userFullInfo(userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadUserInfo((UserFullInfoBean) data);
            }

            @Override
            public void onFailure(String data) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //用户发表的内容列表
    public void speakUserList(String userId, String lastId, int size) {
        // lastId and size are passed to the model unchanged for paging. The whole SpeakListBean,
        // not only its list, goes to the view.
        model.speakUserList(userId, lastId, size, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadSpeakUserList((SpeakListBean) data);
            }

            @Override
            public void onFailure(String data) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //点赞
    public void speakLike(long id, String userId) {
        // id names the post to like. The view gets no payload, only the signal that the like
        // succeeded.
        model.speakLike(id, userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached())  return;
                view.loadLikeSuccess();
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

    //删除
    public void speakDelete(long id, String userId) {
        // Success sends no data, so the view is not told which id was removed; loadSpeakDelSuccess
        // is the only signal.
        model.speakDelete(id, userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached())  return;
                view.loadSpeakDelSuccess();
            }

            @Override
            public void onFailure(String data) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //查询用户设置
    public void getSettingUser(String userId) {
        // Fetches the given user's settings and passes the resulting UserSettingBean to
        // loadSettingInfo.
        model.getSettingUser(userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadSettingInfo((UserSettingBean) data);
            }

            @Override
            public void onFailure(String data) {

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
    public void funAttUser(String toId) {
        // Follow and unfollow both take only the target toId. Following hands a FocusBean to the
        // view, while funCancelAttUser reports success with no data.
        model.funAttUser(toId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadFocusUsaer((FocusBean) data);
            }

            @Override
            public void onFailure(String data) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //取消关注
    public void funCancelAttUser(String toId) {
        model.funCancelAttUser(toId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                view.loadFocusCancelUser();
            }

            @Override
            public void onFailure(String data) {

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
     * Empty override; this class releases nothing when the view detaches.
     */
    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

}
