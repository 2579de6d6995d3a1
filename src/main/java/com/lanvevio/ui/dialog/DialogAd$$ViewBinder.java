/*
 * Binds DialogAd's ad image and close icon fields by resource id and routes clicks on both views
 * to the target's single onClick method, which tells them apart by view id. Clicks go through
 * ButterKnife's debouncing listener, which filters taps that come in quick succession. unbind
 * clears both fields but leaves the click listeners on the views.
 */
package com.lanvevio.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class DialogAd$$ViewBinder<T extends DialogAd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for both lookups; each view is cast into its field and then given
    // its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_dialog, "field 'mImgDialog' and method 'onClick'");
    target.mImgDialog = finder.castView(view, R.id.img_dialog, "field 'mImgDialog'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = finder.castView(view, R.id.img_close, "field 'mImgClose'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImgDialog = null;
    target.mImgClose = null;
  }
}
