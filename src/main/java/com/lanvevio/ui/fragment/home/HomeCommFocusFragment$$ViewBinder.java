/*
 * Binds the fragment's view fields to views found by id in the given source, and clears them again
 * on unbind. bind must therefore run after the layout exists. Each required lookup fails through
 * the finder when its id is absent. castView converts the found view to the field's declared type.
 */
package com.lanvevio.ui.fragment.home;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class HomeCommFocusFragment$$ViewBinder<T extends HomeCommFocusFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRefreshLayoutAn = finder.castView(finder.findRequiredView(source, R.id.refreshLayout_mf, "field 'mRefreshLayoutAn'"), R.id.refreshLayout_mf, "field 'mRefreshLayoutAn'");
    target.mRootView = finder.castView(finder.findRequiredView(source, R.id.ll_for_net_ok, "field 'mRootView'"), R.id.ll_for_net_ok, "field 'mRootView'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_comm_hot_focus, "field 'mRecyclerView'"), R.id.rv_comm_hot_focus, "field 'mRecyclerView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.custom_imageview_progress_title = finder.castView(finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    // viewLoad is typed as a plain View, so it is assigned without a cast.
    target.viewLoad = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.footerLoadView = finder.castView(finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to the old view hierarchy; code that
    // touches these fields afterwards sees null.
    target.mRefreshLayoutAn = null;
    target.mRootView = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
  }
}
