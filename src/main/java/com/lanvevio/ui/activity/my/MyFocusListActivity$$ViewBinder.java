/*
 * Connects MyFocusListActivity to its layout. bind looks up the list, refresh container, title bar
 * and bottom view by resource ID in the given source and stores each in the activity's
 * package-private field. unbind clears those fields.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class MyFocusListActivity$$ViewBinder<T extends MyFocusListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when an ID is absent, so a layout missing any of these four
        // views fails at bind time. castView converts each view to the field's declared type.
        target.recyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.rv_view, "field 'recyclerView'"), R.id.rv_view, "field 'recyclerView'");
        target.mRefreshLayoutAn = finder.castView(finder.<View>findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
        target.mTitlebar = finder.castView(finder.<View>findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
        target.mRlBottomView = finder.castView(finder.<View>findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'"), R.id.rl_bottom_view, "field 'mRlBottomView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views after unbinding.
        target.recyclerView = null;
        target.mRefreshLayoutAn = null;
        target.mTitlebar = null;
        target.mRlBottomView = null;
    }
}
