/*
 * Binds the recycler view, root frame and tip text of HomeSpeakListModule from the given source
 * view, and clears them on unbind. Each view is looked up as required and cast to its field type,
 * so a missing id or a wrong type fails during bind. HomeSpeakListModule calls ButterKnife.bind in
 * its constructor, which fills these fields through this binder.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class HomeSpeakListModule$$ViewBinder<T extends HomeSpeakListModule> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_home_speak, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_home_speak, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_home_speak_root, "field 'mLinerRootView'");
    target.mLinerRootView = (FrameLayout) finder.castView(view, R.id.ll_home_speak_root, "field 'mLinerRootView'");
    view = finder.findRequiredView(source, R.id.tv_tip_data_num, "field 'mTvTipDataNum'");
    target.mTvTipDataNum = (TextView) finder.castView(view, R.id.tv_tip_data_num, "field 'mTvTipDataNum'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLinerRootView = null;
    target.mTvTipDataNum = null;
  }
}
