/*
 * Binds the main home fragment's tab strip, pager, search box and receive label into its
 * package-visible fields. It also sends clicks on the search box, the receive label,
 * ll_search_view and iv_post to the fragment's onClick. Each lookup is required, so the layout
 * must contain all six ids. unbind clears the four fields but leaves the listeners attached to the
 * views.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class HomeFragment$$ViewBinder<T extends com.lanvevio.ui.fragment.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_tab, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.home_tab, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_home, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager_home, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ed_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.ed_search, "field 'tvSearch'");
    // The clicked view is passed on so onClick can switch on its id; the debouncing base ignores a
    // click that comes before the previous one has been posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onClick'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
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
    // iv_post is click-only and has no field; onClick uses this id to open the post dialog.
    view = finder.findRequiredView(source, R.id.iv_post, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the four bound fields; click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tvSearch = null;
    target.tvReceive = null;
  }
}
