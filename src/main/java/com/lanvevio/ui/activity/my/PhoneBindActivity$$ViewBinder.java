/*
 * Connects PhoneBindActivity to its layout. bind stores the title bar and phone text view in the
 * activity's fields and routes clicks on the bind row to the activity's onClick. unbind clears the
 * two fields.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class PhoneBindActivity$$ViewBinder<T extends PhoneBindActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTitlebar = finder.castView(finder.<View>findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
        target.mTvPhone = finder.castView(finder.<View>findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
        // The debouncing listener drops clicks that arrive before it re-enables itself. target is
        // final so the anonymous listener can capture it.
        finder.<View>findRequiredView(source, R.id.rl_bind_view, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitlebar = null;
        target.mTvPhone = null;
    }
}
