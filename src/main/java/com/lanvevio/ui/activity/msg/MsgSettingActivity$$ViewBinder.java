/*
 * Copies view references from an inflated layout into the fields of a MsgSettingActivity and
 * clears them again. bind resolves each of ten ids in turn with findRequiredView, then castView
 * converts the found View to the field's type: RelativeLayout for the title bar and the four row
 * containers, and Switch for the five toggles. unbind nulls the same ten fields so the activity no
 * longer holds those views.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.lanvevio.R;

/**
 * Generic over T so the same binder serves MsgSettingActivity and any subclass of it. It writes
 * the target's package-private fields directly, so it must stay in the same package.
 */
public class MsgSettingActivity$$ViewBinder<T extends com.lanvevio.ui.activity.msg.MsgSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes ButterKnife throw with the quoted field description in its message, so
    // every id used here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = (RelativeLayout) finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.sitch_update_msg, "field 'mSwitchMsg'");
    target.mSwitchMsg = (Switch) finder.castView(view, R.id.sitch_update_msg, "field 'mSwitchMsg'");
    view = finder.findRequiredView(source, R.id.sitch_update_reply, "field 'mSwitchReply'");
    target.mSwitchReply = (Switch) finder.castView(view, R.id.sitch_update_reply, "field 'mSwitchReply'");
    view = finder.findRequiredView(source, R.id.sitch_update_chat, "field 'mSwitchChat'");
    target.mSwitchChat = (Switch) finder.castView(view, R.id.sitch_update_chat, "field 'mSwitchChat'");
    view = finder.findRequiredView(source, R.id.sitch_update_system, "field 'mSwitchSys'");
    target.mSwitchSys = (Switch) finder.castView(view, R.id.sitch_update_system, "field 'mSwitchSys'");
    view = finder.findRequiredView(source, R.id.sitch_update_my, "field 'mSwitchMy'");
    target.mSwitchMy = (Switch) finder.castView(view, R.id.sitch_update_my, "field 'mSwitchMy'");
    view = finder.findRequiredView(source, R.id.rl_reply_view, "field 'mRelaReplyView'");
    target.mRelaReplyView = (RelativeLayout) finder.castView(view, R.id.rl_reply_view, "field 'mRelaReplyView'");
    view = finder.findRequiredView(source, R.id.rl_chat_view, "field 'mRelaChatView'");
    target.mRelaChatView = (RelativeLayout) finder.castView(view, R.id.rl_chat_view, "field 'mRelaChatView'");
    view = finder.findRequiredView(source, R.id.rl_system_view, "field 'mRelaSystemView'");
    target.mRelaSystemView = (RelativeLayout) finder.castView(view, R.id.rl_system_view, "field 'mRelaSystemView'");
    view = finder.findRequiredView(source, R.id.rl_my_view, "field 'mRelaMyView'");
    target.mRelaMyView = (RelativeLayout) finder.castView(view, R.id.rl_my_view, "field 'mRelaMyView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitlebar = null;
    target.mSwitchMsg = null;
    target.mSwitchReply = null;
    target.mSwitchChat = null;
    target.mSwitchSys = null;
    target.mSwitchMy = null;
    target.mRelaReplyView = null;
    target.mRelaChatView = null;
    target.mRelaSystemView = null;
    target.mRelaMyView = null;
  }
}
