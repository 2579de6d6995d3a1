/*
 * Binds the views of a SearchHomeFragment's layout into the fragment's package-visible fields with
 * ButterKnife's Finder, and sends clicks on the add-community view to the fragment's onClick. bind
 * has to run before the fragment touches any of these fields. unbind sets each of them back to
 * null.
 */
package com.lanvevio.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class SearchHomeFragment$$ViewBinder<T extends com.lanvevio.ui.activity.search.SearchHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that failure. castView then returns the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.refreshLayout_mf, "field 'mRefreshLayoutAn'");
    target.mRefreshLayoutAn = finder.castView(view, R.id.refreshLayout_mf, "field 'mRefreshLayoutAn'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    target.custom_imageview_progress_title = finder.castView(view, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    view = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    // viewLoad is declared as a plain View, so it is assigned with no cast.
    target.viewLoad = view;
    view = finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'");
    target.footerLoadView = finder.castView(view, R.id.footer_load, "field 'footerLoadView'");
    view = finder.findRequiredView(source, R.id.tv_add_community, "field 'mTvAddCommunity' and method 'onClick'");
    target.mTvAddCommunity = finder.castView(view, R.id.tv_add_community, "field 'mTvAddCommunity'");
    // DebouncingOnClickListener drops clicks that come too quickly after one it has just passed
    // on. It hands the others to the fragment's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recy_community, "field 'mRecyCommunity'");
    target.mRecyCommunity = finder.castView(view, R.id.recy_community, "field 'mRecyCommunity'");
    view = finder.findRequiredView(source, R.id.recy_speak, "field 'mRecySpeak'");
    target.mRecySpeak = finder.castView(view, R.id.recy_speak, "field 'mRecySpeak'");
    view = finder.findRequiredView(source, R.id.recy_top_comm, "field 'mRecyUser'");
    target.mRecyUser = finder.castView(view, R.id.recy_top_comm, "field 'mRecyUser'");
    view = finder.findRequiredView(source, R.id.rl_add_comm_view, "field 'mCommView'");
    target.mCommView = finder.castView(view, R.id.rl_add_comm_view, "field 'mCommView'");
    view = finder.findRequiredView(source, R.id.tv_speak_view, "field 'mLinerSpeakView'");
    target.mLinerSpeakView = finder.castView(view, R.id.tv_speak_view, "field 'mLinerSpeakView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field that bind set. The click listener stays on the view itself.
    target.mRefreshLayoutAn = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
    target.mTvAddCommunity = null;
    target.mRecyCommunity = null;
    target.mRecySpeak = null;
    target.mRecyUser = null;
    target.mCommView = null;
    target.mLinerSpeakView = null;
  }
}
