/*
 * Assigns the activity's refresh layout from the inflated views on bind, and clears that reference
 * on unbind.
 */
package com.lanvevio.ui.activity;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Butter Knife's required lookup fails at bind time if the layout has no refresh view.
        target.mRefreshLayoutAn = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayoutAn'"), R.id.refreshLayout, "field 'mRefreshLayoutAn'");
    }

    @Override
    public void unbind(T target) {
        target.mRefreshLayoutAn = null;
    }

}
