/*
 * Looks up four required views by id in the source, casts each one to its field's type and assigns
 * it to the activity. unbind nulls the same four fields so the activity no longer holds the views.
 */
package com.lanvevio.ui.activity.my;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is missing from the layout, so
    // each of these ids must be in it.
    target.mEdReason = finder.castView(finder.findRequiredView(source, R.id.et_reason, "field 'mEdReason'"), R.id.et_reason, "field 'mEdReason'");
    target.tvConfig = finder.castView(finder.findRequiredView(source, R.id.tv_config, "field 'tvConfig'"), R.id.tv_config, "field 'tvConfig'");
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.mEdReason = null;
    target.tvConfig = null;
    target.ivBack = null;
    target.title = null;
  }
}
