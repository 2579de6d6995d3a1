/*
 * Base fragment that inflates a subclass layout, creates its presenter, binds views and registers
 * with the default EventBus each time its view is created, then calls initListener before
 * initView. Registration is paired with unregistration in onDestroyView, so each view lifetime
 * registers once. Subclasses provide getLayoutId, initPresenter and initView. mBaseContext is the
 * hosting activity, read from getActivity.
 */
package com.lanvevio.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.BaseView;
import com.lanvevio.eventbus.EventBus;

/**
 * @describe Fragment 基类 , MVP 架构
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P mPresenter;
    protected Context mBaseContext;
    private View mRootView;
    private boolean enableImmersionBar = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBaseContext = getActivity();
        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // manager attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mPresenter = initPresenter();
        ButterKnife.bind(this, mRootView);
        openEventBus();
        // Listeners are set up before initView runs, the reverse of the order BaseActivity uses.
        initListener();
        mBaseContext = getActivity();
        initView(mRootView);
        return mRootView;
    }

    public void openEventBus() {
        EventBus.getDefault().register(this);
    }

    public void setEnableImmersionBar(boolean enableImmersionBar) {
        this.enableImmersionBar = enableImmersionBar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so a view created again later registers once
        // more after this unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化presenter
     */
    protected abstract P initPresenter();

    /**
     * 初始化view
     */
    protected abstract void initView(View view);

    protected void initListener() {
    }


    @Override
    public void loadingView(boolean start) {

    }

    /**
     * 处理onChildCreateView
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    protected View onChildCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        // Returns null unless a subclass overrides it.
        return null;
    }


}
