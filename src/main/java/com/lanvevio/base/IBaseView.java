package com.lanvevio.base;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * A fuller view contract. It shares loadingView(boolean) with BaseView, so one method satisfies
 * both.
 */
public interface IBaseView {


    /**
     * 显示正在加载动画
     */
    void showLoading();

    /**
     * 圆形loading
     */
    void loadingView(boolean isShow);

    /**
     * 结束进去动画
     */
    void dismissLoading();

    /**
     * 空数据
     *
     * @param api
     */
    void onEmpty(Object api);

    /**
     * 网络加载数据失败
     *
     * @param api
     * @param errorMsg
     */
    void onError(Object api, String errorMsg);

    Context getContext();

    LifecycleOwner getLifecycleOwner();
}
