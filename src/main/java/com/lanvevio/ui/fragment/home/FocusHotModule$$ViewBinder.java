/*
 * Binds the hot-topics list and its root container by id for FocusHotModule, and clears both
 * fields on unbind.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class FocusHotModule$$ViewBinder<T extends FocusHotModule> implements ButterKnife.ViewBinder<T> {
    /**
     * Both ids must exist in the layout; otherwise findRequiredView fails and names the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_comm_hot_focus, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_comm_hot_focus, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ll_comm_hot_focus_root, "field 'mLinerRootView'");
        target.mLinerRootView = (LinearLayout) finder.castView(view, R.id.ll_comm_hot_focus_root, "field 'mLinerRootView'");
    }

    /**
     * Clears the references so the module holds no views after release.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mLinerRootView = null;
    }
}
