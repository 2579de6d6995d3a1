/*
 * Connects a community detail screen's layout to the activity's fields and click handling. bind
 * looks up each view by resource id in the given source, casts it to the declared type of its
 * field and stores it on the target activity. For the clickable views it also installs a listener
 * that forwards the tap to the target's single onClick(View), which then tells the sources apart
 * by view id. unbind is the counterpart and must run after bind; it clears every field that bind
 * assigned, so the activity stops holding its views.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.lanvevio.widget.CustomerServiceView;

/**
 * Typed on the activity so it can write the activity's package-visible view fields directly, which
 * is why those fields in the activity are not private.
 */
public class CommunityDetailActivity$$ViewBinder<T extends com.lanvevio.ui.activity.community.CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener attached below goes on the view
        // found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.detail_root_view, "field 'mRootView'");
        // castView converts the found view to the field's type; a layout view of a different class
        // fails here, and the error names the field.
        target.mRootView = finder.castView(view, R.id.detail_root_view, "field 'mRootView'");
        view = finder.findRequiredView(source, R.id.home_classroom_tab, "field 'homeClassroomTab'");
        target.homeClassroomTab = finder.castView(view, R.id.home_classroom_tab, "field 'homeClassroomTab'");
        view = finder.findRequiredView(source, R.id.viewPager_classroom, "field 'viewPagerHome'");
        target.viewPagerHome = finder.castView(view, R.id.viewPager_classroom, "field 'viewPagerHome'");
        view = finder.findRequiredView(source, R.id.speak_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.speak_view, "field 'recyclerView'");
        // Views that are described with both a field and "method 'onClick'" are stored first and
        // then wired. Because the listener is attached after the cast, a failed cast never leaves
        // a listener on a view whose field was not set.
        view = finder.findRequiredView(source, R.id.iv_down_icon, "field 'mIvDownIcon' and method 'onClick'");
        target.mIvDownIcon = finder.castView(view, R.id.iv_down_icon, "field 'mIvDownIcon'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier click through
        // such a listener is still being handled, then calls doClick. Every listener here passes
        // the tapped view on unchanged, so the activity's onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The add-tab row and the avatar below follow the same field-plus-listener pattern, and
        // all of them funnel into the same onClick.
        view = finder.findRequiredView(source, R.id.ll_add_tab_view, "field 'mAddTabView' and method 'onClick'");
        target.mAddTabView = finder.castView(view, R.id.ll_add_tab_view, "field 'mAddTabView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mUserIcon' and method 'onClick'");
        target.mUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'mUserIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_icon1, "field 'mUserIcon1'");
        target.mUserIcon1 = finder.castView(view, R.id.iv_user_icon1, "field 'mUserIcon1'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        // The explicit casts on these lines add nothing at runtime, because castView already
        // returns the type of the assignment target.
        view = (View) finder.findRequiredView(source, R.id.tv_btn_focus, "field 'mTvBtnFocus' and method 'onClick'");
        target.mTvBtnFocus = (TextView) finder.castView(view, R.id.tv_btn_focus, "field 'mTvBtnFocus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_master_name, "field 'mTvMasterName'");
        target.mTvMasterName = (TextView) finder.castView(view, R.id.tv_master_name, "field 'mTvMasterName'");
        view = (View) finder.findRequiredView(source, R.id.iv_gif, "field 'mIvGif' and method 'onClick'");
        target.mIvGif = (ImageView) finder.castView(view, R.id.iv_gif, "field 'mIvGif'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_master_icon, "field 'mIvMasterIcon'");
        target.mIvMasterIcon = finder.castView(view, R.id.iv_master_icon, "field 'mIvMasterIcon'");
        view = (View) finder.findRequiredView(source, R.id.iv_test_play, "field 'ivTestPlay' and method 'onClick'");
        target.ivTestPlay = (ImageView) finder.castView(view, R.id.iv_test_play, "field 'ivTestPlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_top_speak, "field 'mRelaTopSpeak'");
        target.mRelaTopSpeak = finder.castView(view, R.id.rl_top_speak, "field 'mRelaTopSpeak'");
        view = (View) finder.findRequiredView(source, R.id.tl_top_view, "field 'mRelaBgTopView'");
        target.mRelaBgTopView = (RelativeLayout) finder.castView(view, R.id.tl_top_view, "field 'mRelaBgTopView'");
        view = finder.findRequiredView(source, R.id.rl_data_view, "field 'mRelaDataView'");
        target.mRelaDataView = finder.castView(view, R.id.rl_data_view, "field 'mRelaDataView'");
        view = finder.findRequiredView(source, R.id.app_bar_layout_sepecial, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout_sepecial, "field 'appBarLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
        target.mTvTitleName = (TextView) finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
        view = finder.findRequiredView(source, R.id.ll_show_for_has_net, "field 'mLinerTabView'");
        target.mLinerTabView = finder.castView(view, R.id.ll_show_for_has_net, "field 'mLinerTabView'");
        view = finder.findRequiredView(source, R.id.ll_tab_bg_view, "field 'mLinerTabBgView'");
        target.mLinerTabBgView = finder.castView(view, R.id.ll_tab_bg_view, "field 'mLinerTabBgView'");
        // These two fields are typed as plain View, so the found view is stored as is, with no
        // cast step.
        view = (View) finder.findRequiredView(source, R.id.view_top_bg, "field 'mViewTopBg'");
        target.mViewTopBg = view;
        view = (View) finder.findRequiredView(source, R.id.view_top_white_bg, "field 'mViewTopWhiteBg'");
        target.mViewTopWhiteBg = view;
        view = (View) finder.findRequiredView(source, R.id.rl_top_gray_view, "field 'mRealTopGrayView'");
        target.mRealTopGrayView = (RelativeLayout) finder.castView(view, R.id.rl_top_gray_view, "field 'mRealTopGrayView'");
        view = (View) finder.findRequiredView(source, R.id.ll_tv_master_name, "field 'llMasterName'");
        target.llMasterName = (LinearLayout) finder.castView(view, R.id.ll_tv_master_name, "field 'llMasterName'");
        view = (View) finder.findRequiredView(source, R.id.rl_refresh_comm, "field 'mRealRefreshView' and method 'onClick'");
        target.mRealRefreshView = (RelativeLayout) finder.castView(view, R.id.rl_refresh_comm, "field 'mRealRefreshView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_update_info, "field 'ivUpdateInfo' and method 'onClick'");
        target.ivUpdateInfo = (ImageView) finder.castView(view, R.id.iv_update_info, "field 'ivUpdateInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService'");
        // The custom widget is cast like any stock widget, so the layout must declare that class,
        // or a subclass of it, at this id.
        target.llCustomerService = (CustomerServiceView) finder.castView(view, R.id.ll_customer_service, "field 'llCustomerService'");
        view = (View) finder.findRequiredView(source, R.id.iv_leve_flag, "field 'ivLevelFlag'");
        target.ivLevelFlag = (ImageView) finder.castView(view, R.id.iv_leve_flag, "field 'ivLevelFlag'");
        view = (View) finder.findRequiredView(source, R.id.ll_moderator, "field 'llModerator'");
        target.llModerator = (LinearLayout) finder.castView(view, R.id.ll_moderator, "field 'llModerator'");
        view = (View) finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
        target.tvApply = (TextView) finder.castView(view, R.id.tv_apply, "field 'tvApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The publish area gets a listener but no field; the activity reaches it through
        // findViewById when it sets its visibility.
        view = (View) finder.findRequiredView(source, R.id.fl_release_comm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRootView = null;
        target.homeClassroomTab = null;
        target.viewPagerHome = null;
        target.recyclerView = null;
        target.mIvDownIcon = null;
        target.mAddTabView = null;
        target.mUserIcon = null;
        target.mUserIcon1 = null;
        target.mTvName = null;
        target.mTvBtnFocus = null;
        target.mTvMasterName = null;
        target.mIvGif = null;
        target.mIvMasterIcon = null;
        target.ivTestPlay = null;
        target.mRelaTopSpeak = null;
        target.mRelaBgTopView = null;
        target.mRelaDataView = null;
        target.appBarLayout = null;
        target.mTvTitleName = null;
        target.mLinerTabView = null;
        target.mLinerTabBgView = null;
        target.mViewTopBg = null;
        target.mViewTopWhiteBg = null;
        target.mRealTopGrayView = null;
        target.llMasterName = null;
        target.mRealRefreshView = null;
        target.ivBack = null;
        target.ivUpdateInfo = null;
        target.llCustomerService = null;
        target.ivLevelFlag = null;
        target.llModerator = null;
        target.tvApply = null;
    }
}
