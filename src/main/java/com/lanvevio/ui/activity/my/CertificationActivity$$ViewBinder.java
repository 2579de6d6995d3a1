/*
 * Wires CertificationActivity's views. It assigns five view fields by id and gives six clickable
 * views a DebouncingOnClickListener that forwards to the activity's onClick. Three of the
 * clickable views are also stored in fields, while iv_back, rl_speak_view and rl_contact only get
 * the listener. unbind nulls the five fields but leaves the listeners on the views.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused, so each id is looked up only once and serves both the field cast and
    // the listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_comm_txt, "field 'mTvCommName' and method 'onClick'");
    target.mTvCommName = finder.castView(view, R.id.tv_comm_txt, "field 'mTvCommName'");
    // Passes the clicked view to the activity's onClick, which branches on its id; the debouncing
    // base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recy_img, "field 'recyclerView'"), R.id.recy_img, "field 'recyclerView'");
    target.mTvReason = finder.castView(finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'"), R.id.tv_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_img, "field 'mTvAddImg' and method 'onClick'");
    // The cast targets the field's LinearLayout type, so tv_add_img must be a LinearLayout in the
    // layout.
    target.mTvAddImg = finder.castView(view, R.id.tv_add_img, "field 'mTvAddImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is attached here; the activity keeps no field for this view.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_speak_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.mTvCommName = null;
    target.recyclerView = null;
    target.mTvReason = null;
    target.mTvSubmit = null;
    target.mTvAddImg = null;
  }
}
