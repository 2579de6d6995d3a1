/*
 * Connects SearchCommunityFragment's six package-visible view fields to the views in its inflated
 * layout. bind looks up each view by resource id and casts it to the field's type, and unbind sets
 * every field back to null. Fragment code that reads these fields relies on bind having run first.
 */
package com.lanvevio.ui.activity.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchCommunityFragment$$ViewBinder<T extends SearchCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout that drops one of these ids breaks at bind time instead of leaving a
    // null field.
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout_an, "field 'mRefreshLayout'"), R.id.refreshLayout_an, "field 'mRefreshLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recy_view, "field 'mRecyclerView'"), R.id.recy_view, "field 'mRecyclerView'");
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.custom_imageview_progress_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    target.viewLoad = (View) finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.footerLoadView = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are cleared, the null check on mRefreshLayout in the fragment's
    // stopRefresh keeps its delayed runnable away from released views.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
  }
}
