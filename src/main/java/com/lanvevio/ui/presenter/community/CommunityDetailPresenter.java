/*
 * Backs the community detail screen. Through one CommunityDetailModul request each, it loads the
 * community info, follows or unfollows, applies for management, records audio play time, loads the
 * user task card and checks the user in. The detail load is the central call: it fans a single
 * ComInfoDetailBean out to five view callbacks, while every other call maps success to one view
 * method. Every view call is guarded by isViewAttached(), and no state is kept between requests.
 */
package com.lanvevio.ui.presenter.community;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.SignBean;
import com.lanvevio.entity.user.UserExperienceBean;
import com.lanvevio.ui.model.commuinty.CommunityDetailModul;
import com.lanvevio.ui.view.community.CommunityDetailView;

import java.util.List;

public class CommunityDetailPresenter extends BasePresenter<CommunityDetailView<ComInfoDetailBean>> {

    private final CommunityDetailModul model = new CommunityDetailModul();

    public CommunityDetailPresenter(CommunityDetailView<ComInfoDetailBean> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }


    /**
     * 部落详情信息
     *
     * @param communityId
     * @param isListrefresh
     */
    public void communityDetail(long communityId, boolean isListrefresh) {
        // isListrefresh is not sent to the server. The callback captures it and returns it with
        // the result, so the view can tell a list refresh from a first load.
        model.communityDetail(communityId, new Callback<ComInfoDetailBean>() {
            @Override
            public void onSuccess(ComInfoDetailBean data) {
                // The five view calls run in a fixed order from one response: the full detail
                // first, then the top posts, the owner flag, the tab data and finally the audit
                // status. This way the detail is applied before any of the parts derived from it.
                if (isViewAttached()) {
                    view.loadCommuniDetailSuccess(data, isListrefresh);
                    // The top-post list is read from data.getData(), so the response must carry a
                    // data object. An empty speaks list is still passed to the view.
                    List<ComInfoDetailBean.DataBean.Speaks> topList = data.getData().getSpeaks();
                    //置顶帖子
                    ((CommunityDetailView) view).loadTopSpeakList(topList);
                    //管理者权限
                    view.loadUserMansger(data.getData().getIsOwner());
                    // The tab and audit-status callbacks read the same bean, so one request
                    // refreshes every dependent part of the screen together.
                    view.loadSpeakTabSuccess(data);
                    view.loadApplyManageResultSuccess(data.getData().getAuditStatus());
                }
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
     * 关注或取关部落
     *
     * @param communityId
     */
    public void commFunAtt(long communityId) {
        // One call both follows and unfollows. Success is reported without the new state, so the
        // view keeps track of the resulting state itself.
        model.commFunAtt(communityId, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached())
                    view.loadCommFunAtt();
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
     * 申请管理
     *
     * @param type
     */
    public void managerApply(int type, long id) {
        // type and id go to the model unchanged, and the view is told only that the application
        // went through. The audit status is delivered separately, by communityDetail through
        // loadApplyManageResultSuccess.
        model.managerApply(type, id, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached())
                    view.loadApplyManage();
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
     * 音频时长统计创建
     *
     * @param speakId
     */
    public void playHistoryCreate(long speakId) {
        model.playHistoryCreate(speakId, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached()) {

                }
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
     * 用户任务卡
     *
     * @param date
     * @param communityId
     */
    public void userExperience(String date, long communityId) {
        // Mirrors CommItemPresenter.userExperience but is keyed by community id.
        model.userExperience(date, communityId, new Callback<UserExperienceBean>() {
            @Override
            public void onSuccess(UserExperienceBean data) {
                if (isViewAttached())
                    view.loadUserExperienceSuccess(data);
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
     * 用户签到
     *
     * @param communityId
     */
    public void userSign(long communityId) {
        model.userSign(communityId, new Callback<SignBean>() {
            @Override
            public void onSuccess(SignBean data) {
                if (isViewAttached())
                    view.loadSignSuccess(data);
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


}
