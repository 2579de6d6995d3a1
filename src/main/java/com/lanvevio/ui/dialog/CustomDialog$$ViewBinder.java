/*
 * Connects CustomDialog's four text view fields to views in the inflated layout by resource id.
 * bind looks each one up as a required view and casts it to the field's type, passing the field
 * name for error messages, and unbind sets the same four fields back to null.
 */
package com.lanvevio.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class CustomDialog$$ViewBinder<T extends CustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout without this id fails at bind time instead of leaving a
    // null field.
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_custondialog_title, "field 'mTvTitle'"), R.id.tv_custondialog_title, "field 'mTvTitle'");
    target.mTvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_custondialog_content, "field 'mTvContent'"), R.id.tv_custondialog_content, "field 'mTvContent'");
    target.mTvLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_customdialog_leftbtn, "field 'mTvLeft'"), R.id.tv_customdialog_leftbtn, "field 'mTvLeft'");
    target.mTvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_customdialog_rightbtn, "field 'mTvRight'"), R.id.tv_customdialog_rightbtn, "field 'mTvRight'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
