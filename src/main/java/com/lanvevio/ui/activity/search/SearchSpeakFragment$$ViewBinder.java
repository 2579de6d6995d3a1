/*
 * Binds the fragment's views from its layout by id into the fragment's package-private fields, and
 * clears those fields again on unbind. Each findRequiredView fails if the id is missing from the
 * layout, and castView checks the view's type; viewLoad is kept as a plain View with no cast.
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

public class SearchSpeakFragment$$ViewBinder<T extends SearchSpeakFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted strings only label the error if a lookup or cast fails, so renaming a field in
    // the fragment means changing the id, the cast and this label together.
    view = finder.findRequiredView(source, R.id.refreshLayout_an, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout_an, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recy_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recy_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.custom_imageview_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    target.custom_imageview_progress_title = (TextView) finder.castView(view, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    view = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.viewLoad = view;
    view = finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'");
    target.footerLoadView = (ClassicsFooter) finder.castView(view, R.id.footer_load, "field 'footerLoadView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so fragment code that runs later, such as a delayed
    // Handler task, must check them before use.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
  }
}
