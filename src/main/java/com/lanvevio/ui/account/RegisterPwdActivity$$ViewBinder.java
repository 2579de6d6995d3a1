/*
 * Wires the views of RegisterPwdActivity's layout into its package-private fields and routes
 * clicks to its onClick. bind must run after the layout is inflated, because each lookup is
 * required and fails if its id is missing from the source. unbind clears the same seven fields so
 * the activity stops holding the views.
 */
package com.lanvevio.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class RegisterPwdActivity$$ViewBinder<T extends RegisterPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which puts the description string in its error
   * when an id is absent. castView then casts to the declared field type, so a widget of the wrong
   * class fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdPwd'");
    target.mEdPwd = finder.castView(view, R.id.edt_code, "field 'mEdPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mEdPwdConfig'");
    target.mEdPwdConfig = finder.castView(view, R.id.et_pwd_confirm, "field 'mEdPwdConfig'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the first one; the activity's own fast-click checks come on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_invitation_code, "field 'mEditInviCode'");
    target.mEditInviCode = finder.castView(view, R.id.et_invitation_code, "field 'mEditInviCode'");
    view = finder.findRequiredView(source, R.id.tv_pwd, "field 'mTvPwdTxt'");
    target.mTvPwdTxt = finder.castView(view, R.id.tv_pwd, "field 'mTvPwdTxt'");
    view = finder.findRequiredView(source, R.id.tv_invitation_code, "field 'mTvInviTxt'");
    target.mTvInviTxt = finder.castView(view, R.id.tv_invitation_code, "field 'mTvInviTxt'");
    view = finder.findRequiredView(source, R.id.tv_service_txt, "field 'mTvServiceTxt' and method 'onClick'");
    target.mTvServiceTxt = finder.castView(view, R.id.tv_service_txt, "field 'mTvServiceTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon and the register link have no fields; they are only hooked to onClick, which
    // tells them apart by id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regis, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEdPwd = null;
    target.mEdPwdConfig = null;
    target.mTvSubmit = null;
    target.mEditInviCode = null;
    target.mTvPwdTxt = null;
    target.mTvInviTxt = null;
    target.mTvServiceTxt = null;
  }
}
