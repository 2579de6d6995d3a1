/*
 * Looks up each view of the complaint-detail layout in the given source, casts it to the type of
 * the matching activity field and stores it there, then routes clicks on four of those views to
 * the activity's single onClick handler. bind has to run before the activity reads any of these
 * fields. unbind sets all fifteen references back to null, so the activity no longer holds the
 * views. Each description string names its field, so a missing or wrongly typed view fails with
 * that field named.
 */
package com.lanvevio.ui.activity.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevio.R;
import com.lanvevio.widget.CircleImageView;

public class ComplaintDetailActivity$$ViewBinder<T extends ComplaintDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. After each cast it still refers to the view just
        // found, and the listener calls below attach to that view.
        View view;
        view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
        target.mTitlebar = (RelativeLayout) finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
        view = (View) finder.findRequiredView(source, R.id.iv_user_icon, "field 'mUserIcon' and method 'onClick'");
        target.mUserIcon = (CircleImageView) finder.castView(view, R.id.iv_user_icon, "field 'mUserIcon'");
        // The debouncing wrapper drops further clicks until its reset has posted back to the main
        // thread, so a quick double tap on the avatar reaches onClick once. The tapped view is
        // passed through so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = (View) finder.findRequiredView(source, R.id.recy_img, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recy_img, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_why_txt, "field 'mTvWhyTxt'");
        target.mTvWhyTxt = (TextView) finder.castView(view, R.id.tv_why_txt, "field 'mTvWhyTxt'");
        view = (View) finder.findRequiredView(source, R.id.tv_com_txt, "field 'mTVComTxt'");
        target.mTVComTxt = (TextView) finder.castView(view, R.id.tv_com_txt, "field 'mTVComTxt'");
        view = (View) finder.findRequiredView(source, R.id.tv_restore, "field 'mTvRestore' and method 'onClick'");
        target.mTvRestore = (TextView) finder.castView(view, R.id.tv_restore, "field 'mTvRestore'");
        // Restore and refuse share the same handler as the avatar; onClick tells them apart by
        // view id, and each sets a different status.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_refused, "field 'mTvRefused' and method 'onClick'");
        target.mTvRefused = (TextView) finder.castView(view, R.id.tv_refused, "field 'mTvRefused'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_introduce, "field 'mEdDuce'");
        target.mEdDuce = (EditText) finder.castView(view, R.id.et_introduce, "field 'mEdDuce'");
        // Submit is debounced here and again by the noFastClick2 check inside onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_del_view, "field 'mRealDelView'");
        target.mRealDelView = (RelativeLayout) finder.castView(view, R.id.rl_del_view, "field 'mRealDelView'");
        view = (View) finder.findRequiredView(source, R.id.ll_time_view, "field 'mLinerTimeView'");
        target.mLinerTimeView = (LinearLayout) finder.castView(view, R.id.ll_time_view, "field 'mLinerTimeView'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_del_view, "field 'mLinerDelView'");
        target.mLinerDelView = (LinearLayout) finder.castView(view, R.id.ll_del_view, "field 'mLinerDelView'");
    }

    @Override
    public void unbind(T target) {
        target.mTitlebar = null;
        target.mUserIcon = null;
        target.mTvName = null;
        target.mTvContent = null;
        target.recyclerView = null;
        target.mTvWhyTxt = null;
        target.mTVComTxt = null;
        target.mTvRestore = null;
        target.mTvRefused = null;
        target.mEdDuce = null;
        target.mTvSubmit = null;
        target.mRealDelView = null;
        target.mLinerTimeView = null;
        target.mTvTime = null;
        target.mLinerDelView = null;
    }
}
