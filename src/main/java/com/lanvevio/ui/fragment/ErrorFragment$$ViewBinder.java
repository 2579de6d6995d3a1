/*
 * Looks up each of ErrorFragment's seven views by id in the inflated layout and assigns them to
 * its fields, casting where the field type is narrower than View. unbind nulls all seven, so the
 * fragment keeps no references to a released view tree.
 */
package com.lanvevio.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class ErrorFragment$$ViewBinder<T extends ErrorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails binding with the field
    // name in the error.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIconImageView'");
    target.mIconImageView = finder.castView(view, R.id.iv_icon, "field 'mIconImageView'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'mTitleATextView'");
    target.mTitleATextView = finder.castView(view, R.id.tv_title1, "field 'mTitleATextView'");
    view = finder.findRequiredView(source, R.id.tv_retry_button, "field 'mRetryButtonTextView'");
    target.mRetryButtonTextView = finder.castView(view, R.id.tv_retry_button, "field 'mRetryButtonTextView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    // castView converts the titlebar view to the field's RelativeLayout type; a different view
    // class under that id fails here at bind time.
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    // mStatusView and mTitleBarLayout are plain View fields, so they are assigned without a cast.
    target.mStatusView = view;
    view = finder.findRequiredView(source, R.id.titlebar_layout, "field 'mTitleBarLayout'");
    target.mTitleBarLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mIconImageView = null;
    target.mTitleATextView = null;
    target.mRetryButtonTextView = null;
    target.mTitlebar = null;
    target.mStatusView = null;
    target.mTitleBarLayout = null;
  }
}
