/*
 * Wraps six HttpService requests keyed by speak ids, user ids or page numbers, each run on the IO
 * scheduler with results delivered on the Android main thread. Three of them return a
 * SpeakListBean page, and the other three return a plain Respond. Several methods fix one argument
 * themselves (the text 2, an empty string or the number 1), so callers cannot choose that value.
 */
package com.lanvevio.ui.model;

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

/**
 * The requests follow the same flow as the other models. Only code 200 reaches the callback, and
 * network failures are shown as a toast.
 */
public class VideoDetailModel {

	public void getCommunityList(String speakId , String userId , int page , String page_size , int page_snb ,  Callback callback) {
		// Passes its five arguments through in order and appends the fixed text 2. page and
		// page_snb are both ints, so swapping them compiles but requests different values.
		RetrofitService.getInstance().create(HttpService.class).getCommunityList(speakId , userId , page , page_size , page_snb ,"2")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SpeakListBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				// getMessage is preferred. When it is null, the toString fallback still yields the
				// exception's class name, so this line never passes null to the toast.
				ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
			}

			@Override
			public void onNext(SpeakListBean backMsg) {
				// A SpeakListBean whose code is not 200 is not passed on, so the Callback gets
				// nothing for that page and only the toast appears.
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
		// Sends the same request as UserDetailModul.speakUserList, including the fixed text 2;
		// only the wording of the error toast differs.
		RetrofitService.getInstance().create(HttpService.class).speakUserList(userId , page_size , page ,"2")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SpeakListBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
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
	public void speakLike(long speak_id , Callback callback) {
		// Unlike UserDetailModul.speakLike, the second argument here is always an empty string, so
		// callers of this method have no way to set it.
		RetrofitService.getInstance().create(HttpService.class).speakLike(speak_id, "")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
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

	//收藏
	public void collectCreate(long speak_id , Callback callback) {
		// collectCreate and collectDel both send the speak id with a fixed 1 as the second
		// argument, so the pair differ only in which HttpService method they call.
		RetrofitService.getInstance().create(HttpService.class).collectCreate(speak_id , 1)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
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


	//取消收藏
	public void collectDel(long speak_id , Callback callback) {
		RetrofitService.getInstance().create(HttpService.class).collectDel(speak_id,1)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Respond>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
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


	//热门列表
	public void speakHotList(int page_num , int page_size , Callback callback) {
		// Both paging values are ints here, unlike the String page_size taken by the list methods
		// above. The fixed text 2 is appended as the third argument.
		RetrofitService.getInstance().create(HttpService.class).speakHotList(page_num, page_size, "2")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SpeakListBean>() {
			@Override
			public void onComplete() {}

			@Override
			public void onError(Throwable e) {
				ToastUtils.showCenterToast(e.getMessage() != null ? e.getMessage() : e.toString());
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
}
