/*
 * Binds the views of the user profile screen to its activity's fields and sends their clicks to
 * the activity's onClick. bind looks up each view by id, casts it into the matching field and, for
 * the clickable ids, attaches a ButterKnife debouncing listener that passes the clicked view on.
 * unbind clears every field that bind filled, so bind has to run before those fields are read.
 */
package com.lanvevio.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class UserDetailActivity$$ViewBinder<T extends com.lanvevio.ui.activity.user.UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so if the layout lacks any of these ids the whole
   * bind fails rather than leaving a field null. The quoted string only names the field or method
   * in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call has to come right
    // after the lookup it belongs to, before the next one overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mUserIcon' and method 'onClick'");
    target.mUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'mUserIcon'");
    // All eight click listeners in this method call the same target.onClick, which tells the views
    // apart by id. Each listener is set on the view that was found, not on the cast field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.iv_sex_icon, "field 'mIvSexIcon'");
    target.mIvSexIcon = finder.castView(view, R.id.iv_sex_icon, "field 'mIvSexIcon'");
    view = finder.findRequiredView(source, R.id.tv_focus_count, "field 'mTvFocusCount' and method 'onClick'");
    target.mTvFocusCount = finder.castView(view, R.id.tv_focus_count, "field 'mTvFocusCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'mTvFansCount' and method 'onClick'");
    target.mTvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'mTvFansCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onClick'");
    target.mTvUpdate = finder.castView(view, R.id.tv_update, "field 'mTvUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report_user, "field 'mIvReportUser' and method 'onClick'");
    target.mIvReportUser = finder.castView(view, R.id.iv_report_user, "field 'mIvReportUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_info_close_view, "field 'mLinerInfoCloseView'");
    target.mLinerInfoCloseView = finder.castView(view, R.id.ll_info_close_view, "field 'mLinerInfoCloseView'");
    view = finder.findRequiredView(source, R.id.rv_interest, "field 'rvInterest'");
    target.rvInterest = finder.castView(view, R.id.rv_interest, "field 'rvInterest'");
    view = finder.findRequiredView(source, R.id.rv_speak, "field 'rvSpeak'");
    target.rvSpeak = finder.castView(view, R.id.rv_speak, "field 'rvSpeak'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'mTvBtnFocus' and method 'onClick'");
    target.mTvBtnFocus = finder.castView(view, R.id.tv_focus, "field 'mTvBtnFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tl_top_view, "field 'mRelaTopView'");
    target.mRelaTopView = finder.castView(view, R.id.tl_top_view, "field 'mRelaTopView'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBarLayout'");
    target.buttonBarLayout = finder.castView(view, R.id.buttonBarLayout, "field 'buttonBarLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.dongtai_indicator, "field 'dongtaiIndicator'");
    target.dongtaiIndicator = finder.castView(view, R.id.dongtai_indicator, "field 'dongtaiIndicator'");
    // These two ids are looked up only to attach a click handler. The activity keeps no field for
    // them, which is why unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same eighteen fields that bind assigned, and in the same order. The click listeners
   * stay on the views, so once this runs the activity must not read these fields.
   */
  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mUserIcon = null;
    target.mTvUserName = null;
    target.mIvSexIcon = null;
    target.mTvFocusCount = null;
    target.mTvFansCount = null;
    target.mTvLikeCount = null;
    target.mTvUpdate = null;
    target.mIvReportUser = null;
    target.mLinerInfoCloseView = null;
    target.rvInterest = null;
    target.rvSpeak = null;
    target.mTvBtnFocus = null;
    target.mRelaTopView = null;
    target.mTitleName = null;
    target.buttonBarLayout = null;
    target.scrollView = null;
    target.dongtaiIndicator = null;
  }
}
