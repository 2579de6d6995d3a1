/*
 * Requests one page from getFunAttList using a page number, page size, token and keyword. A
 * code-200 FunAttenTionBean goes to callback.onSuccess on the Android main thread, and any other
 * code shows the server's msg.
 */
package com.lanvevio.ui.model.commuinty;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AtUserModul {
    /**
     * 关注列表
     *
     * @param pageNum  当前页
     * @param token    请求令牌
     * @param keyword  关键字
     */
    public void getFunAttList(int pageNum, int pageSize, String token, String keyword, final Callback callback) {
        // pageNum and pageSize are forwarded unchanged, so the caller keeps track of which page
        // comes next. The keyword is also sent exactly as given.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .getFunAttList(pageNum, pageSize, token, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FunAttenTionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FunAttenTionBean funAttenTionBean) {
                        if (funAttenTionBean.getCode() == 200) {
                            callback.onSuccess(funAttenTionBean);
                        } else {
                            ToastUtils.showCenterToast(funAttenTionBean.getMsg());
                        }
                    }

                    // A failed request shows no toast and calls nothing back, so only a 200 reply
                    // ever reaches the callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
