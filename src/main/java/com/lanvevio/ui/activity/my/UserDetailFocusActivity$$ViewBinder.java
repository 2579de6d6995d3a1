/*
 * Binds the follow list screen's four views by id onto the activity's package-visible fields, and
 * nulls them on unbind. bind must run before the activity reads those fields; once unbind runs,
 * any use of them throws.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDetailFocusActivity$$ViewBinder<T extends UserDetailFocusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field, when source lacks the id. castView then converts
    // the found view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    target.mRefreshLayoutAn = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'");
    target.mRlBottomView = finder.castView(view, R.id.rl_bottom_view, "field 'mRlBottomView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.mRefreshLayoutAn = null;
    target.mTitlebar = null;
    target.mRlBottomView = null;
  }
}
