/*
 * Groups six requests. Two are paged lists, commFunAttList and getFunAttList. The other four form
 * two add-and-cancel pairs, one keyed by an item id and one by a user id. Each method opens its
 * own Retrofit call on the io scheduler and handles the result on the main thread, and no state is
 * shared between calls. Code 200 hands the full response bean to callback.onSuccess and every
 * other code shows the server's msg. Every onError body is empty, so failures never reach the
 * callback.
 */
package com.lanvevio.ui.model.my;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyCommModul {

    /**
     * token and page go through unchanged. There is no local page counter, so the caller decides
     * which page to ask for next.
     */
    public void commFunAttList(String token, int page,Callback callback){
        RetrofitService.getInstance().create(HttpService.class).commFunAttList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommFunAttBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommFunAttBean commFunAttBean) {
                        if(commFunAttBean.getCode()==200){
                            callback.onSuccess(commFunAttBean);
                        }else{
                            ToastUtils.showCenterToast(commFunAttBean.getMsg());
                        }
                    }

                    // Errors here, and in every other onError of this class, are swallowed. A
                    // failed request leaves the caller without any signal.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter order differs from commFunAttList: this method takes page, age and token, and
     * the service call adds a fixed empty string as its last argument.
     */
    public void getFunAttList(int page, int age, String token, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).getFunAttList(page, age, token,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FunAttenTionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FunAttenTionBean funAttenTionBean) {
                        if(funAttenTionBean.getCode()==200){
                            // onSuccess gets the whole FunAttenTionBean. Only its code was
                            // checked, so the list inside may still be empty.
                            callback.onSuccess(funAttenTionBean);
                        }else{
                            ToastUtils.showCenterToast(funAttenTionBean.getMsg());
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
     * commFunAtt sends medicineId, while commCancelFunAtt below sends a separate id. The caller
     * must supply the id that the cancel request expects.
     */
    public void commFunAtt(long medicineId, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).commFunAtt(medicineId)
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
                        }else{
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
     * On code 200 the caller gets only a bare Respond. Any list or button state has to be updated
     * by the caller itself.
     */
    public void commCancelFunAtt(long id, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).commCancelFunAtt(id)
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
                        }else{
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
     * The same request also appears in UserDetailFocusModul, where onError shows a toast instead
     * of staying silent.
     */
    public void funAttUser(long user_id, Callback callback){
        // The user id is sent as its decimal string, so 42 becomes "42", together with a fixed 0
        // as the second argument.
        RetrofitService.getInstance().create(HttpService.class).funAttUser(user_id+"", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FocusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FocusBean focusBean) {
                        if(focusBean.getCode()==200){
                            callback.onSuccess(focusBean);
                        }else{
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
     * Sends the id as a string in the same way as funAttUser, but with no second argument. It
     * returns a plain Respond rather than a FocusBean.
     */
    public void funCancelAttUser(long user_id, Callback callback){
        RetrofitService.getInstance().create(HttpService.class).funCancelAttUser(user_id+"")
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
                        }else{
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

}
