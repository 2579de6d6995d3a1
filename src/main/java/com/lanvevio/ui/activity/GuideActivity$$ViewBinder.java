/*
 * ButterKnife binder for GuideActivity: bind looks up the required viewpager and iv views in the
 * source and casts them into the target's fields, and unbind sets both fields back to null.
 */
package com.lanvevio.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.iv = null;
  }
}
