/*
 * Binds SplashActivity's three views and routes clicks from two of them to its onClick. bind looks
 * up each view by id as a required view, so a layout without one of them makes ButterKnife throw
 * instead of leaving a null field. The skip text and the ad image each get a
 * DebouncingOnClickListener, which drops repeat clicks arriving in quick succession. unbind clears
 * the three fields so the activity no longer keeps the views.
 */
package com.lanvevio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.splashImg = finder.castView(finder.findRequiredView(source, R.id.iv_splash_img, "field 'splashImg'"), R.id.iv_splash_img, "field 'splashImg'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ad_img, "field 'ivAdImg' and method 'onClick'");
    target.ivAdImg = finder.castView(view, R.id.iv_ad_img, "field 'ivAdImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.splashImg = null;
    target.tvFinish = null;
    target.ivAdImg = null;
  }
}
