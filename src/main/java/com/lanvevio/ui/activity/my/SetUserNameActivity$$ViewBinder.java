/*
 * Binds the four views of a SetUserNameActivity to its fields and releases them again. bind looks
 * up each view id in the source through the finder, casts it to the field's type and stores it on
 * the target. unbind sets the same four fields to null, so the activity no longer holds its views.
 */
package com.lanvevio.ui.activity.my;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class SetUserNameActivity$$ViewBinder<T extends SetUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent from the layout, so
    // each of these four views must exist.
    target.mEdReason = finder.castView(finder.<EditText>findRequiredView(source, R.id.et_reason, "field 'mEdReason'"), R.id.et_reason, "field 'mEdReason'");
    target.tvConfig = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_config, "field 'tvConfig'"), R.id.tv_config, "field 'tvConfig'");
    target.back = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_back, "field 'back'"), R.id.iv_back, "field 'back'");
    target.title = finder.castView(finder.<TextView>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // This only clears the fields. The views themselves are left as they are.
    target.mEdReason = null;
    target.tvConfig = null;
    target.back = null;
    target.title = null;
  }
}
