/*
 * Binds UpdateBindPhoneActivity's title bar, phone field and submit button, and routes submit
 * clicks to its onClick through a debouncing listener. Each id must exist in the inflated layout
 * or bind fails. unbind nulls the three fields but leaves the listener on the button.
 */
package com.lanvevio.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class UpdateBindPhoneActivity$$ViewBinder<T extends UpdateBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEdAccount'");
    target.mEdAccount = finder.castView(view, R.id.et_account, "field 'mEdAccount'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    // Only the submit button gets a listener here; the back arrow is wired in the activity through
    // TitleHolder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitlebar = null;
    target.mEdAccount = null;
    target.mTvSubmit = null;
  }
}
