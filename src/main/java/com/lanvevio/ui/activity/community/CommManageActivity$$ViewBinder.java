/*
 * Looks up the activity's list view and root view by id, casts them into its fields, and sends
 * back-button clicks through a debouncing listener to the activity's onClick. unbind only clears
 * the two fields.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class CommManageActivity$$ViewBinder<T extends CommManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_root_view, "field 'mRootView'");
    // The back button is looked up only to attach a listener, so no field holds it.
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.mRootView = null;
  }
}
