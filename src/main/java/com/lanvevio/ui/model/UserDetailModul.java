/*
 * Wraps seven HttpService requests that take a user id, a speak id or both. Each one follows the
 * same pattern: get the proxy from the RetrofitService singleton, run the call on the IO scheduler
 * and observe it on the Android main thread. A body with code 200 is then passed to the Callback;
 * any other code toasts its msg. Unlike MsgHomeModul, every onError here shows the throwable's
 * toString as a toast. No fields are kept, so each call is independent of the others and may be
 * issued in any order.
 */
package com.lanvevio.ui.model;

import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserDetailModul {

	public void userFullInfo(String userId, Callback callback) {
		RetrofitService.getInstance().create(HttpService.class).userFullInfo(userId)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserFullInfoBean>() {
			@Override
			public void onComplete() {}

			// A network or parsing failure shows a toast; the callback is not called.
			@Override
			public void onError(Throwable e) {
				// Throwable.toString gives the exception's class name, followed by a colon and its
				// message when one exists. A timeout therefore toasts the full exception class
				// name and the timeout text.
				ToastUtils.showCenterToast(e.toString());
			}

			@Override
			public void onNext(UserFullInfoBean backMsg) {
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
	
	public void speakUserList(String userId , String page_size , int page , Callback callback) {
		// The fourth argument is always the fixed text 2. page is an int while page_size stays a
		// String, and both are passed through unchanged.
		RetrofitService.getInstance().create(HttpService.class).speakUserList(userId , page_size , page ,"2")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SpeakListBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.toString());
			}

			@Override
			public void onNext(SpeakListBean backMsg) {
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
	
	//点赞
	public void speakLike(long speak_id ,String is_like, Callback callback) {
		// is_like is passed through as given. VideoDetailModel.speakLike sends an empty string in
		// this position instead.
		RetrofitService.getInstance().create(HttpService.class).speakLike(speak_id, is_like)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.toString());
			}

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

	public void speakDelete(long speak_id , String userId, Callback callback) {
		// Sends both the speak id and userId. The result is only a Respond, so the caller learns
		// whether the request succeeded but gets no updated data.
		RetrofitService.getInstance().create(HttpService.class).speakDelete(speak_id ,userId)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.toString());
			}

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


	//获取用户设置
	public void getSettingUser(String fuid,Callback callback) {
		// Uses the same HttpService method as MsgHomeModul.getSettingUser, but with the fuid
		// supplied by the caller instead of an empty string.
		RetrofitService.getInstance().create(HttpService.class).getSettingUser(fuid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserSettingBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.toString());
			}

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


	//关注
	public void funAttUser(String fuid, Callback callback) {
		// The second argument is fixed at 1. The body is parsed as a FocusBean rather than a
		// Respond, so onSuccess receives that type.
		RetrofitService.getInstance().create(HttpService.class).funAttUser(fuid,1)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FocusBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.toString());
			}

			@Override
			public void onNext(FocusBean backMsg) {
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

	//取消关注
	public void funCancelAttUser(String fuid, Callback callback) {
		// The concatenation turns a null fuid into the text null instead of throwing; any other
		// string is passed on unchanged.
		RetrofitService.getInstance().create(HttpService.class).funCancelAttUser(""+fuid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.toString());
			}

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
