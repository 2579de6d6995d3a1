/*
 * Connects SearchHomeActivity's view fields to the views of an inflated layout and routes the
 * clicks of three views to the activity. bind looks up each view by id in source through the
 * Finder, casts it to the field's type and stores it on the target. It then attaches debouncing
 * click listeners that all call target.onClick. unbind nulls the ten fields again. Until bind
 * runs, these fields are null.
 */
package com.lanvevio.ui.activity.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingTabLayout;

public class SearchHomeActivity$$ViewBinder<T extends com.lanvevio.ui.activity.search.SearchHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup goes through findRequiredView and then castView. The quoted description
        // names the field in the error ButterKnife raises when the id is missing from the layout
        // or the view has the wrong type.
        target.mEdSearch = ((EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.ed_search, "field 'mEdSearch'"), R.id.ed_search, "field 'mEdSearch'"));
        target.mRecylerHot = ((RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.recycler_hot, "field 'mRecylerHot'"), R.id.recycler_hot, "field 'mRecylerHot'"));
        target.mLinerHotView = ((ViewGroup) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_hot_view, "field 'mLinerHotView'"), R.id.ll_hot_view, "field 'mLinerHotView'"));
        target.searchLabels = ((LabelsView) finder.castView((View) finder.findRequiredView(
                source, R.id.search_labels, "field 'searchLabels'"), R.id.search_labels, "field 'searchLabels'"));
        target.mLinerHistoryView = ((ViewGroup) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_history_view, "field 'mLinerHistoryView'"), R.id.ll_history_view, "field 'mLinerHistoryView'"));
        target.mLinerPageView = ((ViewGroup) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_search_page_view, "field 'mLinerPageView'"), R.id.ll_search_page_view, "field 'mLinerPageView'"));
        target.homeCommTab = ((SlidingTabLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.home_comm_tab, "field 'homeCommTab'"), R.id.home_comm_tab, "field 'homeCommTab'"));
        target.viewPagerHome = ((ViewPager) finder.castView((View) finder.findRequiredView(
                source, R.id.viewPager_home, "field 'viewPagerHome'"), R.id.viewPager_home, "field 'viewPagerHome'"));
        // The new-release view is held in a local variable because it is both stored in a field
        // and given a listener, so its description names both uses.
        View view = (View) finder.findRequiredView(
                source, R.id.tv_new_release, "field 'mTvNewRelease' and method 'onClick'");
        target.mTvNewRelease = ((TextView) finder.castView(view, R.id.tv_new_release, "field 'mTvNewRelease'"));
        // DebouncingOnClickListener forwards clicks to doClick and drops further clicks that
        // arrive in quick succession, so rapid repeated taps do not reach onClick each time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRelaTabView = ((ViewGroup) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_tab_view, "field 'mRelaTabView'"), R.id.rl_tab_view, "field 'mRelaTabView'"));
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // All three listeners call the same target.onClick, which tells the views
                        // apart by id. The back and clear-history views are looked up only to
                        // attach listeners and are kept in no field.
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.iv_del_history, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears the same ten fields that bind assigned. The click listeners set in bind stay attached
     * to the views.
     */
    @Override
    public void unbind(T target) {
        target.mEdSearch = null;
        target.mRecylerHot = null;
        target.mLinerHotView = null;
        target.searchLabels = null;
        target.mLinerHistoryView = null;
        target.mLinerPageView = null;
        target.homeCommTab = null;
        target.viewPagerHome = null;
        target.mTvNewRelease = null;
        target.mRelaTabView = null;
    }
}
