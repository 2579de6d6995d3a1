/*
 * Binds the six views that CommTabFragment uses to its package-visible fields, and clears them
 * again. bind looks up each id through the ButterKnife Finder and casts the view to the field's
 * type. A required id that is missing from the layout makes the lookup fail. unbind, which
 * CommTabFragment reaches through ButterKnife.unbind in onDestroyView, nulls the same six fields.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommTabFragment$$ViewBinder<T extends CommTabFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // refreshLayout_an and rc_tab_room_hot must both be present in fragment_comm_tab.
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout_an, "field 'mRefreshLayout'"), R.id.refreshLayout_an, "field 'mRefreshLayout'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rc_tab_room_hot, "field 'mRecyclerView'"), R.id.rc_tab_room_hot, "field 'mRecyclerView'");
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
    target.custom_imageview_progress_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
    // viewLoad is declared as a plain View, so it needs no castView step.
    target.viewLoad = (View) finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
    target.footerLoadView = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, the delayed callbacks in CommTabFragment must check
    // mRefreshLayout before they use it.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.custom_imageview_progress_title = null;
    target.viewLoad = null;
    target.footerLoadView = null;
  }
}
