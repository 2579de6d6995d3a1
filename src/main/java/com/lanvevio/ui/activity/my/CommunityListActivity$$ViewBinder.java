/*
 * Binds and releases the four views that CommunityListActivity reads by id. bind looks up each
 * required view in the source and casts it into the matching field. unbind sets the same fields
 * back to null, so the activity keeps no view references afterwards.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityListActivity$$ViewBinder<T extends CommunityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so binding stops when any of these ids is missing.
    view = finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    target.mRefreshLayoutAn = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'");
    target.mRlBottomView = finder.castView(view, R.id.rl_bottom_view, "field 'mRlBottomView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.mRefreshLayoutAn = null;
    target.mTitlebar = null;
    target.mRlBottomView = null;
  }
}
