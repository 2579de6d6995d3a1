/*
 * Binds ChooseShequActivity's list and its two tab text views to the layout by id. Clicks on those
 * tabs and on the back view are routed to the activity's onClick through ButterKnife's
 * DebouncingOnClickListener. unbind clears the three fields, and the click listeners stay on the
 * views.
 */
package com.lanvevio.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class ChooseShequActivity$$ViewBinder<T extends ChooseShequActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the bound
    // layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.flooed_shequ_tv, "field 'flooedShequTv' and method 'onClick'");
    target.flooedShequTv = finder.castView(view, R.id.flooed_shequ_tv, "field 'flooedShequTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zuijinguanguo_tv, "field 'zuijinguanguoTv' and method 'onClick'");
    target.zuijinguanguoTv = finder.castView(view, R.id.zuijinguanguo_tv, "field 'zuijinguanguoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view only gets a listener. No field holds it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.flooedShequTv = null;
    target.zuijinguanguoTv = null;
  }
}
