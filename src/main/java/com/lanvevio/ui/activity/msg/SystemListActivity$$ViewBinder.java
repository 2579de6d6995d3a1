/*
 * Binds the seven view fields of SystemListActivity to views in its layout, looking each up by id,
 * and clears them again. bind fills every field from the source with findRequiredView, casting to
 * the field's type where it is not a plain View. unbind sets the same seven fields to null, so the
 * activity stops holding the views.
 */
package com.lanvevio.ui.activity.msg;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class SystemListActivity$$ViewBinder<T extends SystemListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in the error that findRequiredView raises when
        // the id is not in the layout.
        target.mTitlebar = finder.castView(finder.findRequiredView(source, R.id.titlebar,
                "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout_an,
                "field 'mRefreshLayout'"), R.id.refreshLayout_an, "field 'mRefreshLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recy_view,
                "field 'mRecyclerView'"), R.id.recy_view, "field 'mRecyclerView'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.custom_imageview_progress_bar,
                "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
        target.custom_imageview_progress_title = finder.castView(finder.findRequiredView(source, R.id.custom_imageview_progress_title,
                "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
        // viewLoad is declared as View, so the found view is assigned without castView.
        target.viewLoad = finder.findRequiredView(source, R.id.view_load,
                "field 'viewLoad'");
        target.footerLoadView = finder.castView(finder.findRequiredView(source, R.id.footer_load,
                "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
    }

    @Override
    public void unbind(T target) {
        target.mTitlebar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
    }
}
