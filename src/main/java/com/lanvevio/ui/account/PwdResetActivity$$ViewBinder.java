/*
 * Binds the password-reset screen's views to the activity's fields and routes their clicks to the
 * activity's single onClick. bind looks up each view by id in the source and casts it into the
 * matching field. For the code, submit, back, register and country-code views it also attaches a
 * listener that forwards to target.onClick. unbind clears the five fields again. bind must run
 * before the activity reads these fields, since initView uses them at once.
 */
package com.lanvevio.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class PwdResetActivity$$ViewBinder<T extends PwdResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is not in the inflated layout, so a
    // missing view shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEdAccount'");
    target.mEdAccount = finder.castView(view, R.id.et_account, "field 'mEdAccount'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdCode'");
    target.mEdCode = finder.castView(view, R.id.edt_code, "field 'mEdCode'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'mEdNewPwd'");
    target.mEdNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'mEdNewPwd'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, register and country-code views are not stored in fields; only their clicks are
    // wired, all into the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regis, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields assigned in bind are cleared; the click listeners set on the views stay
    // attached.
    target.mEdAccount = null;
    target.mEdCode = null;
    target.mEdNewPwd = null;
    target.mTvCode = null;
    target.mTvSubmit = null;
  }
}
