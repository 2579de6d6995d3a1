/*
 * Binds WebViewActivity's title bar and root layout from the source views by id, with
 * findRequiredView failing the bind if either id is missing. unbind nulls both fields so the
 * activity no longer holds those views.
 */
package com.lanvevio.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.ll_web_detail_root_view, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.ll_web_detail_root_view, "field 'mLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitlebar = null;
    target.mLinearLayout = null;
  }
}
