/*
 * Wires ApplyCommunityActivity's views by id: six fields receive their views, and six views (the
 * avatar, the submit button, the back icon and three row containers) route clicks through
 * debouncing listeners into the single target.onClick. A missing id makes findRequiredView fail
 * during bind. unbind nulls only the fields and leaves the listeners on the views.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.lanvevio.widget.MLImageView;

public class ApplyCommunityActivity$$ViewBinder<T extends ApplyCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.rl_root_view, "field 'mRootView'");
    // The avatar view is both stored in a field and made clickable, so the same view reference
    // serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg' and method 'onClick'");
    target.mIvHeadImg = finder.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'");
    // DebouncingOnClickListener ignores further clicks delivered in the same main-thread frame,
    // then forwards to onClick, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEdtName'");
    target.mEdtName = finder.castView(view, R.id.et_name, "field 'mEdtName'");
    view = finder.findRequiredView(source, R.id.et_introduce, "field 'mEdtIntroduce'");
    target.mEdtIntroduce = finder.castView(view, R.id.et_introduce, "field 'mEdtIntroduce'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'mEdtReason'");
    target.mEdtReason = finder.castView(view, R.id.et_reason, "field 'mEdtReason'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon and the three row containers are not stored in fields; they only receive click
    // listeners.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_commun_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reason_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any code that reads them later must not assume the
    // views are still present.
    target.mRootView = null;
    target.mIvHeadImg = null;
    target.mEdtName = null;
    target.mEdtIntroduce = null;
    target.mEdtReason = null;
    target.mTvSubmit = null;
  }
}
