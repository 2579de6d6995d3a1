/*
 * Connects an UpdateUserInfoActivity instance to its inflated layout. bind looks up each required
 * view by id and casts it into the matching package-private field. It gives the seven clickable
 * views a debouncing listener that forwards to the activity's onClick, and unbind later clears the
 * twelve view fields. The activity's own code reads these fields, so bind has to run before
 * anything in the activity touches them.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.lanvevio.widget.MLImageView;

/**
 * The type parameter lets the same binder fill subclasses of the activity, since it only writes
 * fields and calls onClick declared there.
 */
public class UpdateUserInfoActivity$$ViewBinder<T extends UpdateUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, and castView converts the view to the field's type; the same pair repeats for every
    // field below.
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.ll_root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.top_hint_layout, "field 'topHintLayout'");
    // topHintLayout is declared as a plain View, so it is assigned without a cast.
    target.topHintLayout = view;
    view = finder.findRequiredView(source, R.id.tv_release, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_release, "field 'mTvSubmit'");
    // Rapid repeat clicks are dropped here before reaching onClick, which dispatches on the view
    // id, so every listener below shares that one handler.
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
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.recy_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recy_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_icon_sex, "field 'mIvIconSex'");
    target.mIvIconSex = finder.castView(view, R.id.iv_icon_sex, "field 'mIvIconSex'");
    view = finder.findRequiredView(source, R.id.rl_sex_view, "field 'mRelaSexView'");
    target.mRelaSexView = finder.castView(view, R.id.rl_sex_view, "field 'mRelaSexView'");
    view = finder.findRequiredView(source, R.id.tv_sex_txt, "field 'mTvSexTxt'");
    target.mTvSexTxt = finder.castView(view, R.id.tv_sex_txt, "field 'mTvSexTxt'");
    view = finder.findRequiredView(source, R.id.tv_close_page, "field 'mTvClosePage' and method 'onClick'");
    target.mTvClosePage = finder.castView(view, R.id.tv_close_page, "field 'mTvClosePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // rl_head_view, rl_name_view and sex_layout have no field; they are looked up only so their
    // clicks reach onClick, where rl_head_view is handled like the avatar image.
    view = finder.findRequiredView(source, R.id.rl_head_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views and still hold
    // the target.
    target.mRootView = null;
    target.topHintLayout = null;
    target.mTvSubmit = null;
    target.mUserIcon = null;
    target.mTvName = null;
    target.recyclerView = null;
    target.mIvIconSex = null;
    target.mRelaSexView = null;
    target.mTvSexTxt = null;
    target.mTvClosePage = null;
    target.mIvBack = null;
    target.mTvTitle = null;
  }
}
