/*
 * Connects BindCodeActivity's view fields to their layout ids through ButterKnife's Finder and
 * wires the submit button's click. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target. The description string passed with each lookup names the field
 * in the error raised when a required view is missing. unbind nulls the same eleven fields, so the
 * activity keeps no view references after unbinding.
 */
package com.lanvevio.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

@SuppressWarnings("unchecked")
public class BindCodeActivity$$ViewBinder<T extends BindCodeActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each castView is given the same id and
    // description as the lookup before it.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_code_txt, "field 'mTvCodeTxt'");
    target.mTvCodeTxt = finder.castView(view, R.id.tv_code_txt, "field 'mTvCodeTxt'");
    // tv_submit both fills mTvSubmit and receives the click listener. DebouncingOnClickListener
    // ignores clicks that follow too quickly after an accepted one and forwards the rest to
    // target.onClick, which handles tv_submit.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip_txt, "field 'mTvTipTxt'");
    target.mTvTipTxt = finder.castView(view, R.id.tv_tip_txt, "field 'mTvTipTxt'");
    view = finder.findRequiredView(source, R.id.tv_code1, "field 'mTvCode1'");
    target.mTvCode1 = finder.castView(view, R.id.tv_code1, "field 'mTvCode1'");
    view = finder.findRequiredView(source, R.id.tv_code2, "field 'mTvCode2'");
    target.mTvCode2 = finder.castView(view, R.id.tv_code2, "field 'mTvCode2'");
    view = finder.findRequiredView(source, R.id.tv_code3, "field 'mTvCode3'");
    target.mTvCode3 = finder.castView(view, R.id.tv_code3, "field 'mTvCode3'");
    view = finder.findRequiredView(source, R.id.tv_code4, "field 'mTvCode4'");
    target.mTvCode4 = finder.castView(view, R.id.tv_code4, "field 'mTvCode4'");
    view = finder.findRequiredView(source, R.id.tv_code5, "field 'mTvCode5'");
    target.mTvCode5 = finder.castView(view, R.id.tv_code5, "field 'mTvCode5'");
    view = finder.findRequiredView(source, R.id.tv_code6, "field 'mTvCode6'");
    target.mTvCode6 = finder.castView(view, R.id.tv_code6, "field 'mTvCode6'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.et_code, "field 'mEditCode'");
  }

  @Override
  public void unbind(T target) {
    target.mTitlebar = null;
    target.mTvCodeTxt = null;
    target.mTvSubmit = null;
    target.mTvTipTxt = null;
    target.mTvCode1 = null;
    target.mTvCode2 = null;
    target.mTvCode3 = null;
    target.mTvCode4 = null;
    target.mTvCode5 = null;
    target.mTvCode6 = null;
    target.mEditCode = null;
  }
}
