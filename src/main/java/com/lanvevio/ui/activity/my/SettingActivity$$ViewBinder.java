/*
 * Binds SettingActivity's title bar and privacy switch to its fields. It sends clicks on five
 * views, namely exit, account binding, message settings, specification and problem, to the
 * target's single onClick. Each click listener is a DebouncingOnClickListener, so a burst of rapid
 * taps reaches onClick only once. The activity tells the views apart by id in its own switch.
 * unbind clears the two fields only. The click listeners stay attached to their views.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The switch id is spelled "sitch_privacy" in the layout, and the lookup must match that
    // spelling.
    target.mTitlebar = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
    target.mSwitchPrivacy = finder.castView(finder.<Switch>findRequiredView(source, R.id.sitch_privacy, "field 'mSwitchPrivacy'"), R.id.sitch_privacy, "field 'mSwitchPrivacy'");
    // These views are looked up only to attach listeners and are never stored. A missing id still
    // makes findRequiredView fail, naming 'onClick'.
    finder.<View>findRequiredView(source, R.id.tv_exit, "method 'onClick'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View view
          ) {
            target.onClick(view);
          }
        });
    finder.<View>findRequiredView(source, R.id.rl_account_bind, "method 'onClick'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View view
          ) {
            target.onClick(view);
          }
        });
    finder.<View>findRequiredView(source, R.id.rl_msg, "method 'onClick'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View view
          ) {
            target.onClick(view);
          }
        });
    finder.<View>findRequiredView(source, R.id.rl_specification, "method 'onClick'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        View view
                ) {
                    target.onClick(view);
                }
            });
      finder.<View>findRequiredView(source, R.id.rl_problem, "method 'onClick'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        View view
                ) {
                    target.onClick(view);
                }
            });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here, because the click views were never kept on the target.
    target.mTitlebar = null;
    target.mSwitchPrivacy = null;
  }
}
