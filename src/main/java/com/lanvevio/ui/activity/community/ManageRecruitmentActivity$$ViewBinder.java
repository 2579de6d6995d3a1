/*
 * Binds the recruitment form's views into the activity's fields by id. It attaches debouncing
 * click listeners to the save, submit and back views, and each listener forwards to the activity's
 * single onClick, which branches on the view id. unbind clears the six fields but leaves the
 * listeners attached to the views.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class ManageRecruitmentActivity$$ViewBinder<T extends ManageRecruitmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Save and submit are each stored in a field and also made clickable, because the activity
    // later changes their visibility, text and colours.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_release_view, "field 'mTvReleaseView'");
    target.mTvReleaseView = finder.castView(view, R.id.tv_release_view, "field 'mTvReleaseView'");
    // These three EditText fields hold the day, speak and community counts that onClick parses and
    // loadApplyInfo fills in.
    view = finder.findRequiredView(source, R.id.et_day, "field 'mEditDay'");
    target.mEditDay = finder.castView(view, R.id.et_day, "field 'mEditDay'");
    view = finder.findRequiredView(source, R.id.et_speak_count, "field 'mEditSpeak'");
    target.mEditSpeak = finder.castView(view, R.id.et_speak_count, "field 'mEditSpeak'");
    view = finder.findRequiredView(source, R.id.et_community_count, "field 'mEditCommunity'");
    target.mEditCommunity = finder.castView(view, R.id.et_community_count, "field 'mEditCommunity'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no field; it only needs the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvSave = null;
    target.mTvReleaseView = null;
    target.mEditDay = null;
    target.mEditSpeak = null;
    target.mEditCommunity = null;
    target.mTvSubmit = null;
  }
}
