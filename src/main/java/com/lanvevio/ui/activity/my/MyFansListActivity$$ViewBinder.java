/*
 * Binds the four view fields of a MyFansListActivity to views in its inflated layout, and clears
 * them again on unbind. bind looks up each view by resource id through the ButterKnife Finder and
 * casts it to the field's type, so a missing id or a wrong type fails at bind time. unbind sets
 * each field back to null.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansListActivity$$ViewBinder<T extends MyFansListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The quoted field name is only used to describe the field in the error raised when the
        // view is absent or of the wrong type.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'"), R.id.rv_view, "field 'recyclerView'");
        target.mRefreshLayoutAn = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
        target.mTitlebar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
        target.mRlBottomView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'"), R.id.rl_bottom_view, "field 'mRlBottomView'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity's view fields are null until the next bind.
        target.recyclerView = null;
        target.mRefreshLayoutAn = null;
        target.mTitlebar = null;
        target.mRlBottomView = null;
    }
}
