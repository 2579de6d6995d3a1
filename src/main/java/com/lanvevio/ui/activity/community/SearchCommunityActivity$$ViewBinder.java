/*
 * Binds the search screen's views into the activity's fields, and sends clicks on the release text
 * and the back icon to the activity's onClick. unbind clears those same field references. bind has
 * to run after the activity's layout is set so that each required id can be found. Both click
 * listeners are debouncing wrappers, so rapid repeat taps are filtered before they reach onClick.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class SearchCommunityActivity$$ViewBinder<T extends com.lanvevio.ui.activity.community.SearchCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ed_search, "field 'mEdSearch'");
    target.mEdSearch = (EditText) finder.castView(view, R.id.ed_search, "field 'mEdSearch'");
    view = (View) finder.findRequiredView(source, R.id.rect_search, "field 'mRecySearchView'");
    target.mRecySearchView = (RecyclerView) finder.castView(view, R.id.rect_search, "field 'mRecySearchView'");
    view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view = (View) finder.findRequiredView(source, R.id.tv_focus, "field 'mTvFocus'");
    target.mTvFocus = (TextView) finder.castView(view, R.id.tv_focus, "field 'mTvFocus'");
    view = (View) finder.findRequiredView(source, R.id.rect_focus, "field 'mRecyFocusView'");
    target.mRecyFocusView = (RecyclerView) finder.castView(view, R.id.rect_focus, "field 'mRecyFocusView'");
    // This view both fills mTvRelease and gets a click listener, so the lookup message names both
    // uses for error reporting.
    view = (View) finder.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onClick'");
    target.mTvRelease = (TextView) finder.castView(view, R.id.tv_release, "field 'mTvRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon is bound only for clicks; no field keeps it, which is why unbind does not
    // touch it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mEdSearch = null;
    target.mRecySearchView = null;
    target.mTvSearch = null;
    target.mTvFocus = null;
    target.mRecyFocusView = null;
    target.mTvRelease = null;
  }
}
