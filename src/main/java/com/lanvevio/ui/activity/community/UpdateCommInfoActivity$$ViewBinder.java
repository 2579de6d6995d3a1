/*
 * Binds UpdateCommInfoActivity's four view fields to views found by id in the given source, and
 * sends clicks on the head image, back and submit views to the target's single onClick. bind must
 * run before the activity reads those fields. unbind only nulls the fields and leaves the click
 * listeners attached to their views.
 */
package com.lanvevio.ui.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.lanvevio.widget.RoundImageView;

public class UpdateCommInfoActivity$$ViewBinder<T extends UpdateCommInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The head image is both a field and a click source, so it is looked up once and reused
        // for the cast and the listener. The description string names both uses for the error
        // raised when the view is missing.
        view = (View) finder.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg' and method 'onClick'");
        target.mIvHeadImg = (RoundImageView) finder.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'");
        // ButterKnife's DebouncingOnClickListener forwards to doClick and filters out rapid repeat
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEdtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEdtName'"), R.id.et_name, "field 'mEdtName'");
        target.mEdtIntroduce = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_introduce, "field 'mEdtIntroduce'"), R.id.et_introduce, "field 'mEdtIntroduce'");
        target.mTvIntroduce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'"), R.id.tv_introduce, "field 'mTvIntroduce'");

        // Back and submit have no field, so the reused local only carries the view long enough to
        // attach its listener.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvHeadImg = null;
        target.mEdtName = null;
        target.mEdtIntroduce = null;
        target.mTvIntroduce = null;
    }
}
