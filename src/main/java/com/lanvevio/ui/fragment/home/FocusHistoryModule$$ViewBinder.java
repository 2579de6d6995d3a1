/*
 * Binds the history module's horizontal list and its root container by id, and clears both fields
 * on unbind.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class FocusHistoryModule$$ViewBinder<T extends FocusHistoryModule> implements ButterKnife.ViewBinder<T> {
    /**
     * Both lookups are required, so a missing id makes binding fail with the field name in the
     * message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_history, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_history, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ll_home_history_root, "field 'mLinerRootView'");
        target.mLinerRootView = (LinearLayout) finder.castView(view, R.id.ll_home_history_root, "field 'mLinerRootView'");
    }

    /**
     * After this, the module's setData and click handling would see null views.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mLinerRootView = null;
    }
}
