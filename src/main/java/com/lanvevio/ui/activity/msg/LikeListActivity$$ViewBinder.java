/*
 * Binds the seven views of a LikeListActivity layout to the activity's fields by resource id, and
 * clears those fields again on unbind. bind looks up each view in the given source, casts it to
 * the field's type and assigns it; unbind must mirror bind field for field.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class LikeListActivity$$ViewBinder<T extends LikeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the source, lookup fails, and the quoted field description names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.refreshLayout_an, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout_an, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recy_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recy_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    target.custom_imageview_progress_title = finder.castView(view, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    // This result is assigned without castView, so viewLoad is typed as a plain View.
    view = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.viewLoad = view;
    view = finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'");
    target.footerLoadView = finder.castView(view, R.id.footer_load, "field 'footerLoadView'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the target keeps no view references after
    // unbinding.
    target.mTitlebar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
  }
}
