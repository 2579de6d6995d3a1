/*
 * Connects the views of the fragment's layout to its fields: bind looks each one up by its
 * resource id and assigns it, and unbind sets the same seven fields back to null once the view is
 * gone.
 */
package com.lanvevio.ui.fragment.community;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class CommSpeakTabFragment$$ViewBinder<T extends CommSpeakTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView looks the id up in source and castView converts the result to the
        // field's declared type; the quoted field name only labels the error ButterKnife raises
        // when the view is absent or has the wrong type.
        target.mRootView = finder.castView((View) finder.findRequiredView(source, R.id.fl_root_view, "field 'mRootView'"), R.id.fl_root_view, "field 'mRootView'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout_an, "field 'mRefreshLayout'"), R.id.refreshLayout_an, "field 'mRefreshLayout'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rc_tab_room_hot, "field 'mRecyclerView'"), R.id.rc_tab_room_hot, "field 'mRecyclerView'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
        target.custom_imageview_progress_title = finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
        // viewLoad is declared as a plain View, so the lookup result is assigned directly without
        // castView.
        target.viewLoad = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
        target.footerLoadView = finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
    }

    /**
     * The fragment's onDestroyView reaches this through ButterKnife.unbind. Once it has run, every
     * field below is null, which is why the fragment null-checks these views in its delayed and
     * callback code.
     */
    @Override
    public void unbind(T target) {
        target.mRootView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
    }
}
