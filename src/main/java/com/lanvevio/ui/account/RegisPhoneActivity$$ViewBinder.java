/*
 * Wires RegisPhoneActivity's views from its layout. bind looks up each required view by id, casts
 * it into the activity's field where there is one, and routes clicks on seven views to the
 * activity's single onClick, which tells them apart by view id. Each listener is a
 * DebouncingOnClickListener, so a quick burst of taps reaches onClick once. unbind clears only the
 * six field references and leaves the listeners on the views.
 */
package com.lanvevio.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class RegisPhoneActivity$$ViewBinder<T extends RegisPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // found in source, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEdAccount'");
    target.mEdAccount = finder.castView(view, R.id.et_account, "field 'mEdAccount'");
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdCode'");
    target.mEdCode = finder.castView(view, R.id.edt_code, "field 'mEdCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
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
    view = finder.findRequiredView(source, R.id.iv_Captcha, "field 'ivCaptcha' and method 'onClick'");
    target.ivCaptcha = finder.castView(view, R.id.iv_Captcha, "field 'ivCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The captcha EditText also gets a click listener, so tapping it reaches onClick with id
    // edt_captcha, where no case matches and the tap has no effect.
    view = finder.findRequiredView(source, R.id.edt_captcha, "field 'edtCaptcha' and method 'onClick'");
    target.edtCaptcha = finder.castView(view, R.id.edt_captcha, "field 'edtCaptcha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three views are click targets only, and no field holds them.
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
    // Nulling these lets the activity's null checks on mTvCode skip countdown ticks that arrive
    // after unbinding.
    target.mEdAccount = null;
    target.mEdCode = null;
    target.mTvCode = null;
    target.mTvSubmit = null;
    target.ivCaptcha = null;
    target.edtCaptcha = null;
  }
}
