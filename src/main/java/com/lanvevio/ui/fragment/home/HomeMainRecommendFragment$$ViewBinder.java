/*
 * Fills the recommend fragment's view fields from its layout, and bind and unbind work as a pair:
 * bind looks up each required view by id in source and casts it to the field's type, and unbind
 * sets the same seven fields back to null.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.ClassicsFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 首页-推荐页面
 */

public class HomeMainRecommendFragment$$ViewBinder<T extends HomeMainRecommendFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is given a field description, so a view that is missing from source can be
     * reported under the field it was meant for.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rec_view, "field 'mRootView'"), R.id.ll_rec_view, "field 'mRootView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout_mf, "field 'mRefreshLayout'"), R.id.refreshLayout_mf, "field 'mRefreshLayout'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_bar, "field 'progressBar'"), R.id.custom_imageview_progress_bar, "field 'progressBar'");
        target.custom_imageview_progress_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title, "field 'custom_imageview_progress_title'");
        // viewLoad is declared as a plain View, so it is assigned without the castView step.
        target.viewLoad = (View) finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
        target.footerLoadView = (ClassicsFooter) finder.castView((View) finder.findRequiredView(source, R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load, "field 'footerLoadView'");
        target.mTvTipDataNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_data_num, "field 'mTvTipDataNum'"), R.id.tv_tip_data_num, "field 'mTvTipDataNum'");
    }

    /**
     * After this the fragment's delayed runnables find these fields null, which is why they check
     * viewLoad, footerLoadView and mTvTipDataNum before use.
     */
    @Override public void unbind(T target) {
        target.mRootView = null;
        target.mRefreshLayout = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
        target.mTvTipDataNum = null;
    }
}
