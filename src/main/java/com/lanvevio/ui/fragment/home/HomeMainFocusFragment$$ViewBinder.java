/*
 * Connects HomeMainFocusFragment's view fields and click handling to its inflated layout through
 * ButterKnife. bind looks up each required id in the source view, casts it to the field's declared
 * type and stores it on the target. It also attaches debounced click listeners that forward to
 * target.onClick. unbind nulls the same fourteen fields so the fragment stops holding views, but
 * it leaves the click listeners on the views.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class HomeMainFocusFragment$$ViewBinder<T extends com.lanvevio.ui.fragment.home.HomeMainFocusFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, so a layout missing one of these ids fails here, and the
     * quoted description names the field or method that needed it. A new field needs a matching
     * line here and a null in unbind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.refreshLayout_an, "field 'mRefreshLayout'"), R.id.refreshLayout_an,
                "field 'mRefreshLayout'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source,
                R.id.custom_imageview_progress_bar, "field 'progressBar'"),
                R.id.custom_imageview_progress_bar, "field 'progressBar'");
        target.custom_imageview_progress_title = finder.castView(
                (View) finder.findRequiredView(source, R.id.custom_imageview_progress_title,
                        "field 'custom_imageview_progress_title'"), R.id.custom_imageview_progress_title,
                "field 'custom_imageview_progress_title'");
        // viewLoad is declared as a plain View, so the found view is stored without castView.
        target.viewLoad = finder.findRequiredView(source, R.id.view_load, "field 'viewLoad'");
        target.footerLoadView = finder.castView((View) finder.findRequiredView(source,
                R.id.footer_load, "field 'footerLoadView'"), R.id.footer_load,
                "field 'footerLoadView'");
        target.mTvDefaultTxt = finder.castView((View) finder.findRequiredView(source,
                R.id.tv_default_txt, "field 'mTvDefaultTxt'"), R.id.tv_default_txt,
                "field 'mTvDefaultTxt'");
        // tv_login is both a field and a click source, so one lookup serves both the cast and the
        // listener, and the description mentions both uses.
        View view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
        // handled, then passes the tapped view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llRootView = finder.castView((View) finder.findRequiredView(source,
                R.id.ll_root_view, "field 'llRootView'"), R.id.ll_root_view, "field 'llRootView'");
        target.ivTwo = finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'"),
                R.id.iv_two, "field 'ivTwo'");
        target.ivOne = finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'"),
                R.id.iv_one, "field 'ivOne'");
        target.ivThree = finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_three, "field 'ivThree'"),
                R.id.iv_three, "field 'ivThree'");
        target.tvOneName = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_name_one, "field 'tvOneName'"),
                R.id.tv_name_one, "field 'tvOneName'");
        target.tvTwoName = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_name_two, "field 'tvTwoName'"),
                R.id.tv_name_two, "field 'tvTwoName'");
        target.tvThreeName = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_name_three, "field 'tvThreeName'"),
                R.id.tv_name_three, "field 'tvThreeName'");
        // The three enter buttons are never stored; only their listeners are set, and the shared
        // onClick tells them apart by id.
        view = finder.findRequiredView(source, R.id.tv_enter_two, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_enter_three, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_enter_one, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears every field set in bind so views from a destroyed layout are not held. Code that runs
     * later, such as a delayed post, has to cope with these fields being null.
     */
    @Override
    public void unbind(T target) {
        target.mRefreshLayout = null;
        target.progressBar = null;
        target.custom_imageview_progress_title = null;
        target.viewLoad = null;
        target.footerLoadView = null;
        target.mTvDefaultTxt = null;
        target.mTvLogin = null;
        target.llRootView = null;
        target.ivTwo = null;
        target.ivOne = null;
        target.ivThree = null;
        target.tvOneName = null;
        target.tvTwoName = null;
        target.tvThreeName = null;
    }
}
