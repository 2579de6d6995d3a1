/*
 * Fills a ReplyListActivity's title bar, tab strip, ViewPager and red indicator image from the
 * layout by id, casting each to its field type, and clears the four fields on unbind.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ReplyListActivity$$ViewBinder<T extends com.lanvevio.ui.activity.msg.ReplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, quoting the field description, so all four ids
    // must be present in the bound layout.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = (RelativeLayout) finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.home_comm_tab, "field 'homeCommTab'");
    target.homeCommTab = (SlidingTabLayout) finder.castView(view, R.id.home_comm_tab, "field 'homeCommTab'");
    view = finder.findRequiredView(source, R.id.viewPager_home, "field 'viewPagerHome'");
    target.viewPagerHome = (ViewPager) finder.castView(view, R.id.viewPager_home, "field 'viewPagerHome'");
    view = finder.findRequiredView(source, R.id.iv_red_img, "field 'mIvRedImg'");
    target.mIvRedImg = (ImageView) finder.castView(view, R.id.iv_red_img, "field 'mIvRedImg'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set, releasing the activity's references to those views.
    target.mTitlebar = null;
    target.homeCommTab = null;
    target.viewPagerHome = null;
    target.mIvRedImg = null;
  }
}
