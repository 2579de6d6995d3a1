/*
 * Binds five views of the activity's layout into its package-private fields in bind, looking each
 * one up by its resource id through the given finder, and sets the same five fields back to null
 * in unbind.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplyAtUserActivity$$ViewBinder<T extends ReplyAtUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes the target field's name with the id, so a view that cannot be found or
    // cast is reported by that field name; the id must match the one in the activity's layout.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'"), R.id.rv_view, "field 'recyclerView'");
    target.mRefreshLayoutAn = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    target.mTvSubmit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'"), R.id.tv_submit, "field 'mTvSubmit'");
    target.mRlBottomView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'"), R.id.rl_bottom_view, "field 'mRlBottomView'");
    target.mEdSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_search, "field 'mEdSearch'"), R.id.ed_search, "field 'mEdSearch'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once they are unbound, so
    // any use of them after this point finds null.
    target.recyclerView = null;
    target.mRefreshLayoutAn = null;
    target.mTvSubmit = null;
    target.mRlBottomView = null;
    target.mEdSearch = null;
  }
}
