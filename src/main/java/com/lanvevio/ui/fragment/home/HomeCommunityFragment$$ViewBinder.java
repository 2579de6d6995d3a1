/*
 * Looks up the community fragment's views in a given source, stores four of them into the
 * fragment's package-visible fields, and sends clicks on four views to the fragment's single
 * onClick method. bind must run before the fragment reads those fields, and unbind sets the same
 * four fields back to null. Because the search box, receive label, apply entry and search row all
 * share one handler, the fragment tells them apart by view id.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class HomeCommunityFragment$$ViewBinder<T extends com.lanvevio.ui.fragment.home.HomeCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, so a layout without any of
    // these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.home_comm_tab, "field 'homeCommTab'");
    target.homeCommTab = finder.castView(view, R.id.home_comm_tab, "field 'homeCommTab'");
    view = finder.findRequiredView(source, R.id.viewPager_home, "field 'viewPagerHome'");
    target.viewPagerHome = finder.castView(view, R.id.viewPager_home, "field 'viewPagerHome'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // posted, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.ed_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_apply_comm and ll_search_view have no field and only forward clicks, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_apply_comm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listeners stay on the views and still hold a
    // reference to target.
    target.homeCommTab = null;
    target.viewPagerHome = null;
    target.tvReceive = null;
    target.tvSearch = null;
  }
}
