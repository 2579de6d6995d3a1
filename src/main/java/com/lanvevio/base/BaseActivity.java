/*
 * Base screen that sets up the layout, presenter, swipe-back gesture, view binding, event bus and
 * status-bar style in a fixed order during onCreate, then calls the subclass hooks. Subclasses
 * supply getLayoutId, initPresenter and initView, while initListener and loadingView are optional
 * and empty here. SwipeBackActivityHelper is created in onCreate and completed in onPostCreate,
 * and findViewById falls back to it for views the content tree lacks. Registration with the
 * default EventBus happens in onCreate and is undone in onDestroy.
 */
package com.lanvevio.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.BaseView;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.swipebacklayout.SwipeBackActivityBase;
import com.lanvevio.ui.swipebacklayout.SwipeBackActivityHelper;
import com.lanvevio.ui.swipebacklayout.SwipeBackLayout;
import com.lanvevio.ui.swipebacklayout.Utils;
import com.lanvevio.utils.AppUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * @describe Activity 基类 , 统一管理 沉浸式, MVP 架构
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements BaseView, SwipeBackActivityBase {

    /**
     * Holds whatever initPresenter returns, which may be null; onDestroy tests it before
     * unbinding.
     */
    protected P mPresenter;
    protected Context mBaseContext;
    private SwipeBackActivityHelper mHelper;
    private ImmersionBar mImmersionBar;
    /**
     * Fixed at true, so the status-bar branch below depends only on whether dark status-bar font
     * is supported.
     */
    private final boolean enableImmersionBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation workaround runs only on API 26 and above, and only when AppUtils reports
        // the window as translucent or floating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppUtils.isTranslucentOrFloating(this)) {
                AppUtils.fixOrientation(this);
            }
        }
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        mPresenter = initPresenter();
        // Created after setContentView, so during layout inflation mHelper is still null and the
        // overridden findViewById uses only the normal lookup.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        // Binds after setContentView so the annotated views exist; initView and initListener run
        // after it and can use them.
        ButterKnife.bind(this);
        openEventBus();
        initView();
        initListener();
        // Set only after initView and initListener have run, so those hooks see mBaseContext as
        // null and should use this instead.
        mBaseContext = this;

        // A NullPointerException while styling the bar is only logged, so the screen still opens
        // with its default bar.
        try {
            mImmersionBar = ImmersionBar.with(this);
            if (enableImmersionBar && ImmersionBar.isSupportStatusBarDarkFont()) {
                mImmersionBar.statusBarDarkFont(true).init();
            } else {
                mImmersionBar.statusBarColor(R.color.black).init();
            }
        } catch (NullPointerException e) {
            LogUtils.e(e.getMessage());
        }
    }

    public void openEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            ButterKnife.unbind("");
        }
        // Every screen registered in onCreate, with a presenter or not (MainActivity has none).
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the helper's setup once the content view has been fully created.
        mHelper.onPostCreate();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Falls back to the swipe-back helper only when the normal lookup finds nothing and the
        // helper already exists.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean b) {
        getSwipeBackLayout().setEnableGesture(b);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first, then the swipe layout animates the screen away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    public void finish() {
        // Hides the keyboard before finishing, but only when it is showing.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        super.finish();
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
    protected abstract void initView();

    /**
     * Optional hook called after initView; empty by default.
     */
    protected void initListener() {
    }


    @Override
    public void loadingView(boolean start) {

    }


}
