/*
 * Copies four views out of the home block's layout into a HotNotifyModule's package-visible
 * fields, and clears them again on unbind. bind runs when the module calls ButterKnife.bind(this,
 * view). Each lookup goes through findRequiredView, which fails with the given field description
 * when that id is missing from the source. castView then checks the view's type before the field
 * is assigned.
 */
package com.lanvevio.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.widget.CircleImageView;
import com.lanvevio.widget.TextBannerView;

/**
 * HotNotifyModule 视图绑定
 */
public class HotNotifyModule$$ViewBinder<T extends HotNotifyModule> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRelaView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_hot_post, "field 'mRelaView'"), R.id.ll_hot_post, "field 'mRelaView'");
        target.mTvNotification = (TextBannerView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_post, "field 'mTvNotification'"), R.id.tv_hot_post, "field 'mTvNotification'");
        target.ivOne = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'"),R.id.iv_one, "field 'ivOne'");
        target.ivTwo = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'"),R.id.iv_two, "field 'ivTwo'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references means the module no longer holds the views after unbinding.
        target.mRelaView = null;
        target.mTvNotification = null;
        target.ivOne =null;
        target.ivTwo =null;

    }
}
