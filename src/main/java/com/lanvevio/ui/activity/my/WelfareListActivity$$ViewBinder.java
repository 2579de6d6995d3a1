/*
 * Binds the welfare screen's title bar, tab strip, view pager and scrolling notice text into the
 * target activity's fields through ButterKnife's Finder. findRequiredView fails if any of these
 * ids is missing from the layout. unbind sets the same four fields back to null.
 */
package com.lanvevio.ui.activity.my;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class WelfareListActivity$$ViewBinder<T extends WelfareListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        target.mTitlebar = finder.castView(finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
        target.homeClassroomTab = finder.castView(finder.findRequiredView(source, R.id.home_classroom_tab, "field 'homeClassroomTab'"), R.id.home_classroom_tab, "field 'homeClassroomTab'");
        target.viewPagerHome = finder.castView(finder.findRequiredView(source, R.id.viewPager_classroom, "field 'viewPagerHome'"), R.id.viewPager_classroom, "field 'viewPagerHome'");
        target.tv_marquee = finder.castView(finder.findRequiredView(source, R.id.tv_marquee, "field 'tv_marquee'"), R.id.tv_marquee, "field 'tv_marquee'");
    }

    /**
     * Only the fields are cleared here, because bind sets up no listeners.
     */
    @Override
    public void unbind(T target) {
        target.mTitlebar = null;
        target.homeClassroomTab = null;
        target.viewPagerHome = null;
        target.tv_marquee = null;
    }
}
