/*
 * Binds the fragment's image and submit views from the inflated layout into its fields, and unbind
 * clears both references again.
 */
package com.lanvevio.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class H5GameFragment$$ViewBinder<T extends H5GameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id, so
    // binding never leaves image or submit null.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = view;
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.submit = null;
  }
}
