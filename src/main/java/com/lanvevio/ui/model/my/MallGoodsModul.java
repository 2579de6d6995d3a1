/*
 * Fetches integral info, loads a paged list of mall goods, and pays for one item by id with
 * integralPay. Each request calls RetrofitService.getInstance().create(HttpService.class) anew,
 * runs on the io scheduler and hands its result to the Callback on the main thread. Only code 200
 * reaches callback.onSuccess, with the whole bean. integralPay is the only method here that can
 * reach callback.onError, and it does so only for code 110001.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.my.IntegralInfoBean;
import com.lanvevio.entity.my.MallGoodsBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MallGoodsModul {

    /**
     * No arguments go with this request. The IntegralInfoBean is passed to onSuccess unchanged
     * once its code is 200.
     */
    public void getIntegralInfo(Callback callback){
        RetrofitService.getInstance().create(HttpService.class).getIntegralInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IntegralInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IntegralInfoBean integralInfoBean) {
                        if(integralInfoBean.getCode()==200){
                            callback.onSuccess(integralInfoBean);
                        }else{
                            ToastUtils.showCenterToast(integralInfoBean.getMsg());
                        }
                    }

                    // Errors in getIntegralInfo and mallGoodsList are dropped: there is no toast
                    // and no callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * token and page go to the service unchanged. A 200 response for any page, even one with no
     * goods, goes to onSuccess, so the caller has to detect the end of the list.
     */
    public void mallGoodsList(String token, int page, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).mallGoodsList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MallGoodsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MallGoodsBean mallGoodsBean) {
                        if(mallGoodsBean.getCode()==200){
                            callback.onSuccess(mallGoodsBean);
                        }else{
                            ToastUtils.showCenterToast(mallGoodsBean.getMsg());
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
     * integralPay has three outcomes. Code 200 calls onSuccess. Code 110001 shows msg and calls
     * onError. Any other code only shows msg and leaves the callback untouched.
     */
    public void integralPay(long id, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).integralPay(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if(respond.getCode()==200){
                            callback.onSuccess(respond);
                        }else if(respond.getCode()==110001){
                            ToastUtils.showCenterToast(respond.getMsg());
                            callback.onError();

                        }else{
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    // A network failure shows a toast and leaves the callback without any result.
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
