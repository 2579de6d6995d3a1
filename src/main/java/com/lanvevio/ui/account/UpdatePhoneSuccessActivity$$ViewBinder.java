/*
 * Binds UpdatePhoneSuccessActivity's title bar field and hooks the login button, which has no
 * field, to its onClick through a debouncing listener. unbind clears only the title bar field.
 */
package com.lanvevio.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class UpdatePhoneSuccessActivity$$ViewBinder<T extends UpdatePhoneSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    // tv_login must exist in the layout even though it is not stored, or bind fails.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitlebar = null;
  }
}
