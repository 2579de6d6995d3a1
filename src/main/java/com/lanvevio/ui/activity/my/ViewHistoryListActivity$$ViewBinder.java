/*
 * Binds the history screen's views from the source into the target activity's fields through
 * ButterKnife's Finder, and sends clicks on the delete text and the back icon to the activity's
 * onClick. bind must run before the activity touches these fields, because findRequiredView fails
 * when an id is missing from the layout. unbind clears the five fields again but leaves the click
 * listeners on the views.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class ViewHistoryListActivity$$ViewBinder<T extends ViewHistoryListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_view, "field 'recyclerView'"), R.id.rv_view, "field 'recyclerView'");
        target.mRefreshLayoutAn = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
        target.mRlBottomView = finder.castView(finder.findRequiredView(source, R.id.rl_bottom_view, "field 'mRlBottomView'"), R.id.rl_bottom_view, "field 'mRlBottomView'");
        // The delete view is looked up once and used both for the field and for the listener, so
        // its description names both uses.
        View view = finder.findRequiredView(source, R.id.tv_del, "field 'mTvDel' and method 'onClick'");
        target.mTvDel = finder.castView(view, R.id.tv_del, "field 'mTvDel'");
        // DebouncingOnClickListener drops a click that comes right after another one, so a double
        // tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvWatchTime = finder.castView(finder.findRequiredView(source, R.id.tv_watch_time, "field 'tvWatchTime'"), R.id.tv_watch_time, "field 'tvWatchTime'");
        // The back icon is not stored in a field; only its click is wired to the activity.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.mRefreshLayoutAn = null;
        target.mRlBottomView = null;
        target.mTvDel = null;
        target.tvWatchTime = null;
    }
}
