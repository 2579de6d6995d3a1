/*
 * Network calls for a post's detail screen: loading the post, paging its comments, liking,
 * deleting a comment and publishing a comment. Every call runs its request on an IO thread and
 * handles the reply on the main thread, passing code-200 bodies to callback.onSuccess and showing
 * the server msg otherwise. Publishing also shows gained experience and, for code 300, an
 * ApplyUnblockDialog kept in the one field this class holds, so an instance carries state between
 * publish calls. No method passes request failures to the callback.
 */
package com.lanvevio.ui.model.msg;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.community.SpeakPublishBean;
import com.lanvevio.entity.community.SpeakTopBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.dialog.ApplyUnblockDialog;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AtSpeakReplyModul {

    //动态详情
    public void speakTopInfo(String speakId, final Callback callback) {
        // speakId is passed here as a String, while the comment-list and delete calls take a long
        // id.
        RetrofitService.getInstance().create(HttpService.class)
                .speakTopInfo(speakId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakTopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpeakTopBean bean) {
                        if (bean.getCode() == 200) {
                            callback.onSuccess(bean);
                        } else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only log a fixed marker line; the callback is not called.
                        LogUtils.e("================");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //动态评论接口
    public void speakCommentList(long speakId, String token, String order, int page, int SIZE, final Callback callback) {
        // order, page and SIZE go through unchanged, and the three trailing arguments are fixed
        // empty strings that no caller of this method can set.
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommentList(speakId,token, order, page, SIZE,"","","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListbean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentListbean bean) {
                        if (bean.getCode() == 200) {
                            callback.onSuccess(bean);
                        } else {
                            ToastUtils.showCenterToast(bean.getMsg());
                        }
                    }

                    // Comment-list failures produce no toast and no callback, so a paging caller
                    // waiting for results gets none.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //点赞动态
    public void speakLike(String token, String SpeakId, final Callback callback) {
        // Sends the post id to the service's speakComLike request and treats the Respond like the
        // other calls: 200 goes to the callback, anything else becomes a toast.
        RetrofitService.getInstance().create(HttpService.class)
                .speakComLike(token, SpeakId)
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

                    // A failed like request gives no toast and no callback, so the UI does not
                    // learn about it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //点赞评论接口
    public void speakComLike(String token, String SpeakId, final Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakComLike(token, SpeakId)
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

    //删除评论
    public void speakCommDel(long SpeakId, String token, final Callback callback) {
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommDel(SpeakId, token)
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


    //评论接口
    public void speakCommentPublish(final Activity activity, long SpeakId, String token, long toUser, String comment, String Picture, String ToPeopleUser, String Topic, final Callback callback) {
        // activity is used only to build the unblock dialog on a code-300 reply; the remaining
        // arguments are forwarded to the service in the same order.
        RetrofitService.getInstance().create(HttpService.class)
                .speakCommentPublish(SpeakId, token, toUser, comment, Picture, ToPeopleUser,Topic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakPublishBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpeakPublishBean bean) {
                        if (bean.getCode() == 200) {
                            //评论成功，提示获得的经验
                            if (bean.getData() != null &&  bean.getData().getExperience()>0){
                                ToastUtils.showCenterToast("评论成功，经验+"+bean.getData().getExperience());
                            }
                            callback.onSuccess(bean);
                        } else if (bean.getCode() == 300){
                            // The dialog is created once, with the activity passed on the first
                            // code-300 reply, and later calls on this instance reuse it even if
                            // they pass another activity.
                            if (applyUnblockDialog == null){
                                applyUnblockDialog = new ApplyUnblockDialog(activity);
                            }
                            // show() runs on the main thread because of observeOn, as Android
                            // requires for dialogs.
                            applyUnblockDialog.show();
                        } else {
                            ToastUtils.showCenterToast(bean.getMsg());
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
     * Set lazily by speakCommentPublish and never cleared here, so it lives as long as this model
     * object.
     */
    private ApplyUnblockDialog applyUnblockDialog;

}
