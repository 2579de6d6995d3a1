/*
 * Binds the three views FocusCommModule needs from its layout by id into the module's
 * package-private fields, and unbind clears those same fields again.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class FocusCommModule$$ViewBinder<T extends FocusCommModule> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error naming the field if its id is absent, so
     * every id must exist before the module's initView runs.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_comm_fun_atten, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_comm_fun_atten, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ll_comm_fun_root, "field 'mLinerRootView'");
        target.mLinerRootView = (LinearLayout) finder.castView(view, R.id.ll_comm_fun_root, "field 'mLinerRootView'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_focus, "field 'mTvCommunity'");
        target.mTvCommunity = (TextView) finder.castView(view, R.id.tv_add_focus, "field 'mTvCommunity'");
    }

    /**
     * After this, any use of the module's views throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mLinerRootView = null;
        target.mTvCommunity = null;
    }
}
