/*
 * Copies seven views out of a bound layout into the fragment's package-private fields, and clears
 * them again. bind looks up each view through the finder, which uses the description string in its
 * error when a view is missing, then casts it to the field's declared type. unbind sets the same
 * seven fields to null, so the fragment holds no views once it is unbound.
 */
package com.lanvevio.ui.fragment.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.LoadDataLayout;

public class PlatformActivityFragment$$ViewBinder<T extends PlatformActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_hot_platform, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_hot_platform, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view = finder.findRequiredView(source, R.id.rv_activity_tab, "field 'rvActivityTab'");
    target.rvActivityTab = finder.castView(view, R.id.rv_activity_tab, "field 'rvActivityTab'");
    view = finder.findRequiredView(source, R.id.rv_activity, "field 'rvActivity'");
    target.rvActivity = finder.castView(view, R.id.rv_activity, "field 'rvActivity'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact'");
    // tvContact is declared as a plain View, so it is assigned without a cast.
    target.tvContact = view;
    view = finder.findRequiredView(source, R.id.loadDataLayout, "field 'loadDataLayout'");
    target.loadDataLayout = finder.castView(view, R.id.loadDataLayout, "field 'loadDataLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind filled, in the same order.
    target.recyclerView = null;
    target.llIndicator = null;
    target.tvReceive = null;
    target.rvActivityTab = null;
    target.rvActivity = null;
    target.tvContact = null;
    target.loadDataLayout = null;
  }
}
