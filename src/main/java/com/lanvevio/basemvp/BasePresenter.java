/*
 * Keeps the view a presenter reports to; isViewAttached only tests it for null, so it turns false
 * once a subclass clears view.
 */
package com.lanvevio.basemvp;

/**
 * Presenter 基类：持有 view，页面销毁后由 detachView 断开
 */
public abstract class BasePresenter<V> implements IPresenter {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public abstract void detachView();
}
