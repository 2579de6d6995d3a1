/*
 * Groups the post-level requests: fetching a post's detail and summary, paging its comments,
 * liking posts and comments, pinning, deleting posts and comments, a manager check, a follow, and
 * an experience-card claim. Each method is one HttpService request run on the io scheduler and
 * observed on the Android main thread. On code 200 the whole response bean goes to
 * callback.onSuccess. Failure handling differs method by method: some methods show a fixed
 * network-failure toast, some also call onError, and several stay silent. The two detail loaders
 * also call onError when the server returns 5001. No fields are kept, so the methods do not depend
 * on one another.
 */
package com.lanvevio.ui.model.commuinty;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommIsManagerBean;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.speak.SpeakInfoBean;
import com.lanvevio.entity.user.UserExperienceBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommItemModul {

    /**
     * The reply is parsed as a CommentInfoBean, while communitySimpleInfo below parses a
     * SpeakInfoBean for the same kind of id.
     */
    public void speakInfo(long speakId, final Callback callback) {
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakInfo(speakId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentInfoBean speakInfoBean) {
                        if (speakInfoBean.getCode() == 200) {
                            callback.onSuccess(speakInfoBean);
                        } else {
                            ToastUtils.showCenterToast(speakInfoBean.getMsg());
                            // 5001 is the only non-200 code that also calls onError, after its
                            // toast. A failed request does not call onError here either, so in
                            // this method onError fires for that one code alone.
                            if (speakInfoBean.getCode() == 5001){
                                //speak不存在
                                callback.onError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows only the fixed network-failure text and does not
                        // tell the callback.
                        ToastUtils.showCenterToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 动态简要信息
     *
     * @param speakId speakId
     */
    public void communitySimpleInfo(long speakId, final Callback callback) {
        // Handles replies the same way as speakInfo. Code 200 goes to onSuccess, 5001 shows a
        // toast and calls onError, any other code only shows a toast, and a failed request only
        // shows the network-failure toast.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .communitySimpleInfo(speakId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpeakInfoBean speakInfoBean) {
                        if (speakInfoBean.getCode() == 200) {
                            callback.onSuccess(speakInfoBean);
                        } else {
                            ToastUtils.showCenterToast(speakInfoBean.getMsg());
                            if (speakInfoBean.getCode() == 5001){
                                //speak不存在
                                callback.onError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取动态评论
     *
     * @param userId      int 用户id
     * @param token      string 请求令牌
     * @param speakId     int 动态id
     * @param pageNum     int 当前页
     * @param keyword     string 维度(关键字 查询是什么)
     * @param order       string 排序方式 hot new
     * @param communityId int 社区id
     */
    public void speakCommentList(long speakId, String userId, String token, int communityId, int pageNum, String order, String keyword, String type, final Callback callback) {
        // The arguments are forwarded in the signature's order (speakId, userId, token,
        // communityId, pageNum, order, keyword, type), which is not the order the javadoc lists
        // them in. The caller must follow the signature. pageNum is passed unchanged, so paging is
        // tracked by the caller.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakCommentList(speakId, userId, token, communityId, pageNum, order, keyword, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListbean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentListbean listbean) {
                        if (listbean.getCode() == 200) {
                            callback.onSuccess(listbean);
                        } else {
                            ToastUtils.showCenterToast(listbean.getMsg());
                        }
                    }

                    // Here a failed request shows the toast and also calls onError, while a
                    // non-200 reply only shows a toast. For this method, onError therefore means
                    // the request itself failed.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络请求失败");
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 动态点赞
     *
     * @param speakId 动态id
     * @param token   用户id
     */
    public void speakLike(long speakId, String token, final Callback callback) {
        // The post id travels as a long and the token goes second. Only a 200 reply reaches the
        // callback.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakLike(speakId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    // A failed like shows no toast and calls nothing back.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 动态评论点赞
     *
     * @param speakId 动态id
     * @param token   用户id
     */
    public void speakComLike(String speakId, String token, final Callback callback) {
        // Unlike speakLike, the id here is a String and is forwarded exactly as given.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakComLike(speakId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 社区动态置顶
     * @param speakId 动态id
     * @param communityId 社区id
     * @param top 取消置顶传 0
     */
    public void speakTop(long speakId,long communityId,int top, int type,final Callback callback){
        // top and type are forwarded unchanged, so the same method both pins and unpins depending
        // on the value of top that the caller passes.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakTop(speakId,communityId,top,  type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200){
                            callback.onSuccess(respond);
                        }else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 动态删除
     * @param speakId int 动态id
     * @param token string 用户id
     */
    public void speakDelete(long speakId,String token,final Callback callback){
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakDelete(speakId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200){
                            callback.onSuccess(respond);
                        }else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in speakCommentList, a failed request shows the toast and calls
                        // onError. A non-200 reply only shows a toast, so the callback hears
                        // nothing when the server refuses the delete.
                        ToastUtils.showCenterToast("网络请求失败");
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 检测是否是社区管理员
     * @param token
     */
    public void commisManager(String token,final Callback callback){
        RetrofitService.getInstance()
                .create(HttpService.class)
                .commisManager(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommIsManagerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommIsManagerBean commModBean) {
                        // Only code 200 is handled. Any other code is dropped with no toast and no
                        // callback, and so is a failed request, so the caller sees a result only
                        // when the check succeeds.
                        if (commModBean.getCode() == 200){
                            callback.onSuccess(commModBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 删除动态评论
     *
     * @param commentId int 评论id
     * @param token     string 请求令牌
     */
    public void speakCommDel(long commentId, String token, final Callback callback) {
        // Handles replies the same way as speakDelete: a failure shows a toast and calls onError,
        // and a non-200 reply only shows a toast.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .speakCommDel(commentId,  token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode() == 200) {
                            callback.onSuccess(respond);
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络请求失败");
                        callback.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 关注用户
     * @param funId 被关注人id
     */
    public void funAttUser(long funId, final Callback callback){
        // funId is sent as its decimal string, so 1024 becomes "1024". The second argument is the
        // literal 0 on every call.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .funAttUser(funId+"",0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FocusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FocusBean focusBean) {
                        if (focusBean.getCode() == 200){
                            callback.onSuccess(focusBean);
                        }else {
                            ToastUtils.showCenterToast(focusBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 用户获取体验卡
     * @param token 令牌
     * @param communityId
     */
    public void userExperience(String token,long communityId,final Callback callback){
        // CommunityDetailModul.userExperience sends the same request. There a failed request shows
        // e.getMessage() as a toast; here it stays silent.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .userExperience(token,communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserExperienceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserExperienceBean userExperienceBean) {
                        if (userExperienceBean.getCode() == 200){
                            callback.onSuccess(userExperienceBean);
                        }else {
                            ToastUtils.showCenterToast(userExperienceBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
