/*
 * Looks up each required view of a MallGoodsListActivity layout by id, casts it to its field's
 * type and stores it on the activity, then sends taps on the integral-list and obtain-integral
 * views to the activity's onClick. bind must run after the layout is set and before the activity
 * touches these fields. unbind clears the same eight fields.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallGoodsListActivity$$ViewBinder<T extends MallGoodsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the id is not in the layout.
        // castView fails the same way if the view found is of another type, so a layout mismatch
        // shows up here rather than as a later null.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'"), R.id.rv_view, "field 'recyclerView'");
        target.mRefreshLayoutAn = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
        target.mTitlebar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
        target.custom_imageview_progress_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
        // viewLoad is typed as a plain View, so no cast is needed.
        target.viewLoad = (View) finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
        target.footerLoadView = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
        target.mTvIntegralNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_integral_num, "field 'mTvIntegralNum'"), R.id.tv_integral_num, "field 'mTvIntegralNum'");
        ((View) finder.findRequiredView(source, R.id.tv_integral_list, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_obtain, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on their views.
        target.recyclerView = null;
        target.mRefreshLayoutAn = null;
        target.mTitlebar = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
        target.mTvIntegralNum = null;
    }
}
