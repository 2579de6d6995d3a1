/*
 * Shows a game entry page for a welfare item passed under the "data" argument. It fetches that
 * welfare's jump details, loads the returned activity image and makes the submit view open the
 * returned game URL in a web page. The subscription is kept in disposable so onDestroyView can
 * cancel a request still in flight before the views go away. Request failures are printed and
 * shown as a short toast.
 */
package com.lanvevio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.base.CBaseFragment;
import com.lanvevio.entity.message.CaiJinBean;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.glide.ImageLoadUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class H5GameFragment extends CBaseFragment {
    ImageView image;
    View submit;

    /**
     * Stays null if the arguments are missing or hold another type, because the exception is only
     * printed.
     */
    private HotWelfareBean.DataBean.ListBean data;
    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_start_game, container, false);
        ButterKnife.bind(this, view);
        try {
            data = (HotWelfareBean.DataBean.ListBean) getArguments().get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        // Runs after ButterKnife.bind and the argument read, since the request uses data's welfare
        // id and its callback writes to image and submit.
        initData();
        return view;
    }

    private void initData() {
        HttpService apiService = RetrofitService.getInstance().create(HttpService.class);
        apiService.hotWelfareJump(data.getWelfareId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaiJinBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can cancel the request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(CaiJinBean httpResult) {
                        // Non-200 codes leave the page blank with no click handler and no toast;
                        // only failures reach onError.
                        if (httpResult.getCode() == 200) {
                            ImageLoadUtils.getInstance().loadImage(image,httpResult.getData().getHotWelfareVo().getHuodongUrl());
                            //打开游戏页面
                            submit.setOnClickListener(v -> {
                                Navigation.toWebView(httpResult.getData().getHotWelfareVo().getJumpUrl(), "游戏");
                            });
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // onDestroyView disposes the subscription first, so this toast is not
                        // delivered after the view is destroyed.
                        Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews() {

    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView stops a late response from writing to released
        // views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
