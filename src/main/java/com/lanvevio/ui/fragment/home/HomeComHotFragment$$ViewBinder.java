/*
 * Assigns the fragment's game row, category list and community grid from its layout by id, and
 * clears all three on unbind.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;

public class HomeComHotFragment$$ViewBinder<T extends HomeComHotFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so the layout must contain all three ids or binding fails with the
     * field name.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_home_hot_course, "field 'mWebGameRecyView'");
        target.mWebGameRecyView = (RecyclerView) finder.castView(view, R.id.rv_home_hot_course, "field 'mWebGameRecyView'");
        view = (View) finder.findRequiredView(source, R.id.key_recyclerview, "field 'KeyRecyclerview'");
        target.KeyRecyclerview = (RecyclerView) finder.castView(view, R.id.key_recyclerview, "field 'KeyRecyclerview'");
        view = (View) finder.findRequiredView(source, R.id.value_recyclerview, "field 'valueRecyclerview'");
        target.valueRecyclerview = (RecyclerView) finder.castView(view, R.id.value_recyclerview, "field 'valueRecyclerview'");
    }

    /**
     * After this, callbacks that still arrive would reach null lists.
     */
    @Override
    public void unbind(T target) {
        target.mWebGameRecyView = null;
        target.KeyRecyclerview = null;
        target.valueRecyclerview = null;
    }
}
