/*
 * Binds the views of SystemCommDetailActivity's layout to its fields and wires the submit button's
 * click, then clears those fields again on unbind. bind looks up each view by id in source and
 * casts it to the field's declared type; unbind nulls the same seven fields so the activity no
 * longer holds them.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class SystemCommDetailActivity$$ViewBinder<T extends com.lanvevio.ui.activity.msg.SystemCommDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the given field when the id is absent from
    // source, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.recy_img, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recy_img, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_introduce, "field 'mEdIdtro'");
    target.mEdIdtro = finder.castView(view, R.id.et_introduce, "field 'mEdIdtro'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    // Taps on the submit view go through a ButterKnife DebouncingOnClickListener into the
    // activity's onClick, which dispatches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_content_count, "field 'mTvContentCount'");
    target.mTvContentCount = finder.castView(view, R.id.tv_content_count, "field 'mTvContentCount'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.mTitlebar = null;
    target.mTvContent = null;
    target.recyclerView = null;
    target.mEdIdtro = null;
    target.mTvSubmit = null;
    target.mTvContentCount = null;
    target.scrollView = null;
  }
}
