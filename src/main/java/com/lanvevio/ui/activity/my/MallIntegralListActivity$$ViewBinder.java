/*
 * Binds the four required views of a MallIntegralListActivity layout to its fields by id, casting
 * each to the field's type and failing with the field's name when a view is missing or of another
 * type. unbind sets the same four fields back to null.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallIntegralListActivity$$ViewBinder<T extends MallIntegralListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'"), R.id.rv_view, "field 'recyclerView'");
        target.mRefreshLayoutAn = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
        target.mTitlebar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
        // The bottom view is bound here but shown or hidden only by the activity's result handler.
        target.mRlBottomView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'"), R.id.rl_bottom_view, "field 'mRlBottomView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.mRefreshLayoutAn = null;
        target.mTitlebar = null;
        target.mRlBottomView = null;
    }
}
