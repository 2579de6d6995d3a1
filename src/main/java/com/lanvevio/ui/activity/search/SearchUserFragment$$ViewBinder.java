/*
 * Connects the fragment's six view fields to the views with matching ids in the inflated layout,
 * and clears them again. bind looks up each view through the finder in the given source and casts
 * it to the field's type. unbind sets every field back to null, so it must run after bind, and the
 * fragment must not touch these views once it has run.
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

public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, quoting the field name, when its id is missing from the source,
        // so every id used here must exist in the bound layout.
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout_an, "field 'mRefreshLayout'"), R.id.refreshLayout_an, "field 'mRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recy_view, "field 'mRecyclerView'"), R.id.recy_view, "field 'mRecyclerView'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
        target.custom_imageview_progress_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
        // viewLoad is declared as a plain View, so it needs no cast through the finder.
        target.viewLoad = (View) finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
        target.footerLoadView = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
    }

    @Override
    public void unbind(T target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
    }
}
