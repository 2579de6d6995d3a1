/*
 * Binds the seven views of the reply-list layout into ReplySpeakListFragment's fields, and clears
 * them on unbind. Each lookup uses findRequiredView, which fails with the given field description
 * when the id is absent. All but one view also pass through castView, which checks the type before
 * assignment. The fragment's loading, empty-view and paging code reads these fields directly, so a
 * field added there needs a matching line in both bind and unbind here.
 */
package com.lanvevio.ui.fragment.msg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplySpeakListFragment$$ViewBinder<T extends ReplySpeakListFragment> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRootView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_root_view,
                "field 'mRootView'"), R.id.fl_root_view, "field 'mRootView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id
                .refreshLayout_an, "field 'mRefreshLayout'"), R.id.refreshLayout_an, "field 'mRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id
                .recy_view, "field 'mRecyclerView'"), R.id.recy_view, "field 'mRecyclerView'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id
                .custom_imageview_progress_bar, "field 'progressBar'"), R.id
                .custom_imageview_progress_bar, "field 'progressBar'");
        target.custom_imageview_progress_title = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"),
                R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");

        // viewLoad is declared as a plain View, so it skips the castView type check.
        target.viewLoad = (View) finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
        target.footerLoadView = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");

    }

    @Override
    public void unbind(T target) {
        // Every field that bind sets is nulled here, so the fragment keeps no view references
        // after unbinding.
        target.mRootView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
    }
}
