/*
 * Binds nine view fields of HomeMyFragment to views found by resource id in the given source, and
 * clears them again. bind looks up each view with the finder as a required view and casts it to
 * the field's type, passing a description string for the finder's messages. unbind sets the same
 * nine fields back to null so the target stops holding the views.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.CircleImageView;

public class HomeMyFragment$$ViewBinder<T extends HomeMyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through findRequiredView and then castView, so a missing id or a view of the
   * wrong type fails here instead of leaving a null field. HomeMyFragment.initView uses these
   * fields without null checks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mImgUserIcon'");
    target.mImgUserIcon = (CircleImageView) finder.castView(view, R.id.iv_user_icon, "field 'mImgUserIcon'");
    view = finder.findRequiredView(source, R.id.recy_tab, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recy_tab, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'mTvRelease'");
    target.mTvRelease = (TextView) finder.castView(view, R.id.tv_release, "field 'mTvRelease'");
    view = finder.findRequiredView(source, R.id.tv_comm, "field 'mTvComm'");
    target.mTvComm = (TextView) finder.castView(view, R.id.tv_comm, "field 'mTvComm'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'mTvFocus'");
    target.mTvFocus = (TextView) finder.castView(view, R.id.tv_focus, "field 'mTvFocus'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'mTvFans'");
    target.mTvFans = (TextView) finder.castView(view, R.id.tv_fans, "field 'mTvFans'");
    view = finder.findRequiredView(source, R.id.set_domain, "field 'set_domain'");
    target.set_domain = (RelativeLayout) finder.castView(view, R.id.set_domain, "field 'set_domain'");
    view = finder.findRequiredView(source, R.id.btn_set, "field 'btn_set'");
    target.btn_set = (Button) finder.castView(view, R.id.btn_set, "field 'btn_set'");
    view = finder.findRequiredView(source, R.id.rl_reset, "field 'rlReset'");
    target.rlReset = (RelativeLayout) finder.castView(view, R.id.rl_reset, "field 'rlReset'");
  }

  /**
   * Clears exactly the fields that bind assigns, in the same order. Any field added to bind needs
   * a matching line here.
   */
  @Override public void unbind(T target) {
    target.mImgUserIcon = null;
    target.recyclerView = null;
    target.mTvRelease = null;
    target.mTvComm = null;
    target.mTvFocus = null;
    target.mTvFans = null;
    target.set_domain = null;
    target.btn_set = null;
    target.rlReset = null;
  }
}
