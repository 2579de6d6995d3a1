/*
 * Wraps five HttpService requests as callback-style methods. Each builds the proxy from the
 * RetrofitService singleton, runs the call on the RxJava IO scheduler and delivers the parsed bean
 * on the Android main thread. A body with code 200 goes to the caller's Callback; any other code
 * shows the body's message as a centered toast. The class keeps no fields, so the methods are
 * independent and can be called in any order.
 */
package com.lanvevio.ui.model;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.HouseBean;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MsgHomeModul {

	public void userStatisticCount(Callback callback) {
		// create is called again on every request. subscribeOn moves the network call off the
		// caller's thread, and observeOn brings onNext back to the main thread, so both the
		// callback and the toast run on the UI thread.
		RetrofitService.getInstance().create(HttpService.class).userStatisticCount()
		.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeMsgCountBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {}

			@Override
			public void onNext(HomeMsgCountBean backMsg) {
				// Only the code field in the body decides success. For example, a body with code
				// 401 takes the toast branch with its msg, and onSuccess is not called.
				if (backMsg.getCode() == 200) {
					callback.onSuccess(backMsg);
				}
				else {
					ToastUtils.showCenterToast(backMsg.getMsg());
				}
			}

			@Override
			public void onSubscribe(Disposable d) {}
		});
	}

	public void getSettingUser(Callback callback) {
		// Passes an empty string as the only argument. UserDetailModul.getSettingUser calls the
		// same HttpService method with a fuid supplied by the caller.
		RetrofitService.getInstance().create(HttpService.class).getSettingUser("")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserSettingBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {}

			@Override
			public void onNext(UserSettingBean backMsg) {
				if (backMsg.getCode() == 200) {
					callback.onSuccess(backMsg);
				}
				else {
					ToastUtils.showCenterToast(backMsg.getMsg());
				}
			}

			@Override
			public void onSubscribe(Disposable d) {}
		});
	}

	//更新用户信息
	public void updateUserInfo(int is_sign, int look_jp, int look_ll, int look_xc, int look_mdn, int look_desc, Callback callback) {
		// The six int flags are forwarded in the same order the HttpService method takes them.
		// Because all six are int, swapping two of them still compiles but sends the wrong values.
		RetrofitService.getInstance().create(HttpService.class).updateUserInfo(is_sign,look_jp,look_ll,look_xc,look_mdn,look_desc)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {}

			@Override
			public void onNext(Respond backMsg) {
				if (backMsg.getCode() == 200) {
					callback.onSuccess(backMsg);
				}
				else {
					ToastUtils.showCenterToast(backMsg.getMsg());
				}
			}

			@Override
			public void onSubscribe(Disposable d) {}
		});
	}

	/**
	 * Takes no arguments, and the body is parsed as a HouseBean; it follows the same code-200
	 * check as the other methods.
	 */
	public void housekeeperInfo(Callback callback) {
		RetrofitService.getInstance().create(HttpService.class).housekeeperInfo()
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HouseBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {}

			@Override
			public void onNext(HouseBean residenceBean) {
				if (residenceBean.getCode() == 200) {
					callback.onSuccess(residenceBean);
				}
				else {
					ToastUtils.showCenterToast(residenceBean.getMsg());
				}
			}

			@Override
			public void onSubscribe(Disposable d) {}
		});
	}

	//用户统计
	public void userStatisticUpdate(int is_sign, int look_jp, int look_ll, int look_xc, int look_mdn, int look_desc,int star, Callback callback) {
		// Sends the same six flags as updateUserInfo plus star, through a separate HttpService
		// method, and returns only a Respond.
		RetrofitService.getInstance().create(HttpService.class).userStatisticUpdate(is_sign, look_jp, look_ll,look_xc,look_mdn,look_desc,star)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {}

			@Override
			public void onNext(Respond backMsg) {
				if (backMsg.getCode() == 200) {
					callback.onSuccess(backMsg);
				}
				else {
					ToastUtils.showCenterToast(backMsg.getMsg());
				}
			}

			@Override
			public void onSubscribe(Disposable d) {}
		});
	}
}
