/*
 * Binds seven views of AtMyListActivity's layout (title bar, refresh layout, list, progress bar
 * and its title, a loading view and a footer) into the activity's fields by resource id, and nulls
 * them on unbind. Every id must be present in the inflated layout, since findRequiredView fails
 * with the quoted field description when one is missing.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AtMyListActivity$$ViewBinder<T extends AtMyListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
        target.mTitlebar = (RelativeLayout) finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
        // This screen's refresh layout and list use the ids refreshLayout_an and recy_view, which
        // differ from the appeal screen's ids, so each binder only works with its own layout.
        view = finder.findRequiredView(source, R.id.refreshLayout_an, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout_an, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recy_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recy_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.custom_imageview_progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
        target.custom_imageview_progress_title = (TextView) finder.castView(view, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
        view = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
        // No castView is needed because viewLoad is declared as a plain View.
        target.viewLoad = view;
        view = finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'");
        // footer_load must be the project's ClassicsFooter widget; any other view type makes
        // castView fail with this field description.
        target.footerLoadView = (ClassicsFooter) finder.castView(view, R.id.footer_load, "field 'footerLoadView'");
    }

    @Override
    public void unbind(T target) {
        // Clears each of the seven bound fields so the activity no longer holds its views after
        // unbind.
        target.mTitlebar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
    }
}
