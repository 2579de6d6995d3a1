/*
 * Drives the post detail screen. Each public method makes one CommItemModul request, for the post,
 * its comments, its community, a moderation action, a like, a follow or the task card, and
 * forwards the outcome to CommItemView. Results reach the view only from onSuccess (and, for the
 * two lookup calls, from onError), and only while isViewAttached() holds. Nothing is stored
 * between calls, so the view combines the separate results itself. Mutating calls such as delete,
 * untop, like and follow report success without passing the response body on.
 */
package com.lanvevio.ui.presenter.community;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommIsManagerBean;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.speak.SpeakInfoBean;
import com.lanvevio.entity.user.UserExperienceBean;
import com.lanvevio.ui.model.commuinty.CommItemModul;
import com.lanvevio.ui.view.community.CommItemView;

/**
 *帖子详情
 */

public class CommItemPresenter extends BasePresenter<CommItemView<CommentInfoBean>> {
    /**
     * One model instance per presenter, shared by every method. No response data is cached here.
     */
    private final CommItemModul model=new CommItemModul();
    public CommItemPresenter(CommItemView<CommentInfoBean> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * 获取帖子详情
     * @param speakId
     */
    public void speakInfo(long speakId){
        // onError, not onFailure, is the route to loadSpeakDel, so only that kind of outcome makes
        // the view treat the post as deleted.
        model.speakInfo(speakId, new Callback<CommentInfoBean>() {
            @Override
            public void onSuccess(CommentInfoBean data) {
                if(isViewAttached())
                    view.loadInfoDetail(data);
            }

            // Uses the same attachment check as onSuccess, so an error that arrives while the view
            // is not attached is dropped.
            @Override
            public void onError() {
                if(isViewAttached())
                    view.loadSpeakDel();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 根据speakId查询对应帖子所在社区信息
     */
    public void communitySimpleInfo(long speakId){
        // Looks up the community from the post id alone. Like speakInfo, it maps onError to
        // loadSpeakDel, so either lookup can put the view into its deleted state.
        model.communitySimpleInfo(speakId, new Callback<SpeakInfoBean>() {
            @Override
            public void onSuccess(SpeakInfoBean data) {
                if(isViewAttached())
                    view.loadCommunitySuccess(data);
            }

            @Override
            public void onError() {
                if(isViewAttached())
                    view.loadSpeakDel();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 获取评论列表
     * @param speakId
     * @param orderBy
     * @param direction
     * @param page
     * @param pageSize
     * @param userId
     * @param commentId
     * @param showSubCommentAround
     */
    public void speakCommentList(long speakId, String orderBy, String direction, int page, int pageSize, String userId, String commentId, String showSubCommentAround){
        // All eight arguments are passed in their declared order. commentId and
        // showSubCommentAround are strings and go through as given, so the caller encodes them.
        // The CommentListbean is handed over whole through loadSpeakListSuccess.
        model.speakCommentList(speakId, orderBy, direction, page, pageSize, userId, commentId, showSubCommentAround, new Callback<CommentListbean>() {
            @Override
            public void onSuccess(CommentListbean data) {
                if(isViewAttached())
                    view.loadSpeakListSuccess(data);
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
     * 取消置顶帖子
     * @param communityId
     * @param speakId
     * @param toppingType
     * @param toppingRank
     */
    public void speakCancelTop(long communityId, long speakId, int toppingType, int toppingRank){
        // Uses the model's speakTop request rather than a separate cancel call. The caller's
        // toppingType and toppingRank go through unchanged, and any success is reported as
        // loadCancelTopSpeak.
        model.speakTop(communityId, speakId, toppingType, toppingRank, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if(isViewAttached())
                    view.loadCancelTopSpeak();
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
     * 删除帖子
     * @param speakId
     * @param reason
     */
    public void speakDelete(long speakId, String reason){
        // The reason string travels with the delete request. On success the view gets
        // loadSpeakDelSuccess, which is distinct from loadSpeakDel, the callback that speakInfo
        // and communitySimpleInfo use on error.
        model.speakDelete(speakId, reason, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if(isViewAttached())
                    view.loadSpeakDelSuccess();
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
     * 判断是否是管理员
     * @param userId
     */
    public void commisManager(String userId){
        // Manager status is checked by user id only, with no post or community id in the request.
        // The CommIsManagerBean goes to loadUserMansger.
        model.commisManager(userId, new Callback<CommIsManagerBean>() {
            @Override
            public void onSuccess(CommIsManagerBean data) {
                if(isViewAttached())
                    view.loadUserMansger(data);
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
     * 评论点赞
     * @param commentId
     * @param likeId
     */
    public void speakComLike(String commentId, String likeId){
        // commentId and likeId are both strings here, while speakCommDel takes a long commentId,
        // so callers convert accordingly. Success carries no data to the view.
        model.speakComLike(commentId, likeId, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if(isViewAttached())
                    view.loadListLike();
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
     * 删除评论
     * @param commentId
     * @param reason
     */
    public void speakCommDel(long commentId, String reason){
        // Deletion is reported through loadSpeakCommDelSuccess without the removed id, so the view
        // has to remember which comment it asked to remove.
        model.speakCommDel(commentId, reason, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if(isViewAttached())
                    view.loadSpeakCommDelSuccess();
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
     * 关注用户
     * @param userId
     */
    public void funAttUser(long userId){
        // Only the fact of success reaches the view, and the FocusBean body is ignored. The view
        // has to update its own follow state.
        model.funAttUser(userId, new Callback<FocusBean>() {
            @Override
            public void onSuccess(FocusBean data) {
                if(isViewAttached())
                    view.loadFunAttSuccess();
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
     * @param date
     * @param speakId
     */
    public void userExperience(String date,long speakId){
        // date is a string passed as given. The returned UserExperienceBean goes whole to
        // loadUserExperienceSuccess. CommunityDetailPresenter has a matching call keyed by
        // community id instead of post id.
        model.userExperience(date, speakId, new Callback<UserExperienceBean>() {
            @Override
            public void onSuccess(UserExperienceBean data) {
                if(isViewAttached())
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
}
