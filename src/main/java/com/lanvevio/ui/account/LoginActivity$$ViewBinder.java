/*
 * Binds LoginActivity's views through ButterKnife. bind looks up three required views from source
 * and casts them into the target's fields. It also gives four more views a debounced click
 * listener, and all four forward to target.onClick, which tells them apart by view id. unbind
 * clears only the three fields, so the click listeners stay on their views.
 */
package com.lanvevio.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a renamed id breaks binding at runtime instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.login_tab, "field 'slidingTabLayout'");
        target.slidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.login_tab, "field 'slidingTabLayout'");
        view = finder.findRequiredView(source, R.id.vp, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.vp, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_serviceTxt, "field 'tvServiceTxt'");
        target.tvServiceTxt = (TextView) finder.castView(view, R.id.tv_serviceTxt, "field 'tvServiceTxt'");
        view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; none of
        // these four views is stored in a field, so onClick has to switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fortpassworld, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_home, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.slidingTabLayout = null;
        target.viewPager = null;
        target.tvServiceTxt = null;
    }
}
