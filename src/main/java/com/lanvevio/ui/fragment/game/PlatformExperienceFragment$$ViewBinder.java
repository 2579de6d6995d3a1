/*
 * Binds the six views that PlatformExperienceFragment uses to its package-visible fields, and
 * clears them again. bind looks up each id in the source through the ButterKnife Finder and casts
 * the view to the field's type. A required id that is missing from the layout makes the lookup
 * fail, so the fragment's layout must contain all six ids. unbind sets the same six fields back to
 * null.
 */
package com.lanvevio.ui.fragment.game;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlatformExperienceFragment$$ViewBinder<T extends PlatformExperienceFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Each lookup passes the field name as its description, so a failed lookup or cast names the
    // field that could not be bound.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'"), R.id.rv_view, "field 'recyclerView'");
    target.mRefreshLayoutAn = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.custom_imageview_progress_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    // viewLoad is declared as a plain View, so it needs no castView step.
    target.viewLoad = (View) finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.footerLoadView = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment's view fields are null, so code that touches them must run only
    // between bind and unbind, or check for null first.
    target.recyclerView = null;
    target.mRefreshLayoutAn = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
  }
}
