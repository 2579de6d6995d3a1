/*
 * Loads a page of posts for a community tab and likes a post, delivering code-200 replies to the
 * callback on the Android main thread. Non-200 replies show the server's msg. Failed requests show
 * a fixed network-failure toast. In neither of those cases is the callback told.
 */
package com.lanvevio.ui.model.commuinty;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommTabListModul {

    /**
     * 动态列表
     *
     * @param token     请求令牌
     * @param pageNum   当前页
     * @param order     排序方式 hot new
     * @param communityId 社区id
     */
    public void getCommunityList(String token, String type, int pageNum, String order, int communityId, final Callback callback) {
        // pageNum, order, type and communityId are forwarded unchanged, so the caller decides
        // which page and ordering to request. A 200 SpeakListBean is passed to onSuccess whole.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .getCommunityList(token, type, pageNum, order, communityId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SpeakListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpeakListBean listBean) {
                        if (listBean.getCode() == 200) {
                            callback.onSuccess(listBean);
                        } else {
                            ToastUtils.showCenterToast(listBean.getMsg());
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
     * 动态点赞
     *
     * @param speakId 动态id
     * @param token   用户id
     */
    public void speakLike(long speakId, String token, final Callback callback) {
        // Sends the same request as CommItemModul.speakLike. The one difference is that a failed
        // request here shows the network-failure toast instead of staying silent.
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

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
