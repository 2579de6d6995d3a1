/*
 * Binds the appeal list screen's list, refresh layout, title bar and bottom bar from the inflated
 * layout into AppealListActivity's package-visible fields by resource id, and nulls them again on
 * unbind. Code that reads those fields needs bind to have run first, or they are still null.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppealListActivity$$ViewBinder<T extends AppealListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // source, so each of these four ids must exist in the layout; castView reports the same
        // description if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
        target.mRefreshLayoutAn = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
        view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
        target.mTitlebar = (RelativeLayout) finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
        view = finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'");
        target.mRlBottomView = (RelativeLayout) finder.castView(view, R.id.rl_bottom_view, "field 'mRlBottomView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views after unbind.
        target.recyclerView = null;
        target.mRefreshLayoutAn = null;
        target.mTitlebar = null;
        target.mRlBottomView = null;
    }
}
