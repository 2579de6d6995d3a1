/*
 * Binds the views of BindMobileActivity from the layout source and routes their clicks. Each
 * required view is looked up by id and cast into the target's package-visible fields. Clicks on
 * the code, submit and back views all go to the target's single onClick through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the four stored
 * fields.
 */
package com.lanvevio.ui.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;

public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mEdAccount = finder.castView((View) finder.findRequiredView(source, R.id.et_account, "field 'mEdAccount'"), R.id.et_account, "field 'mEdAccount'");
        target.mEdCode = finder.castView((View) finder.findRequiredView(source, R.id.edt_code, "field 'mEdCode'"), R.id.edt_code, "field 'mEdCode'");
        // One lookup serves both the field and the click listener, so its description names both
        // bindings; an error for a missing view then says which binding needed it.
        View codeView = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
        target.mTvCode = finder.castView(codeView, R.id.tv_code, "field 'mTvCode'");
        codeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View submitView = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = finder.castView(submitView, R.id.tv_submit, "field 'mTvSubmit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back view only gets a listener; no field holds it, so unbind has nothing to clear
        // for it.
        View backView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEdAccount = null;
        target.mEdCode = null;
        target.mTvCode = null;
        target.mTvSubmit = null;
    }
}
