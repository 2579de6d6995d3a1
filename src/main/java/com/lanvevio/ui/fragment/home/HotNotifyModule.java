/*
 * Drives a home-screen block made of a scrolling text banner and two round images. The constructor
 * binds the views through the matching ViewBinder, so setData and setRecruitAndNotice may only run
 * after construction. Both methods take banner items whose url field must hold a decimal post id,
 * because a tap parses it with Long.valueOf. A banner tap opens the post directly. An image tap
 * first sends a logged-out user to login.
 */
package com.lanvevio.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.glide.ImageLoadUtils;
import com.lanvevio.widget.CircleImageView;
import com.lanvevio.widget.TextBannerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class HotNotifyModule {

    private final Context mContext;
    private final Activity activity;

    /**
     * These fields are non-private because the ViewBinder in this package assigns them directly.
     */
    LinearLayout mRelaView;
    TextBannerView mTvNotification;

    CircleImageView ivOne;
    CircleImageView ivTwo;

    HotNotifyModule(Context mContext, Activity activity, View view) {
        this.mContext = mContext;
        this.activity = activity;
        ButterKnife.bind(this, view);
    }

    public void setData(List<HomeBannerBean.DataBean> homeBannerBean) {
        mTvNotification.setDatas(homeBannerBean);
        mTvNotification.setItemOnClickListener((item, position) -> Navigation.toSpeakDetail(Long.valueOf(item.getUrl()), false));
    }


    public void setRecruitAndNotice(List<HomeBannerBean.DataBean> hotNotify) {
        int size = hotNotify.size();
        // With fewer than two items, no image is loaded, no click is wired and the block keeps
        // whatever visibility it had.
        if (size<2){
            return;
        }

        HomeBannerBean.DataBean recruitBean = hotNotify.get(0);
        HomeBannerBean.DataBean noticeBean = hotNotify.get(1);
        ImageLoadUtils.getInstance().loadImage(ivOne, recruitBean.getImageUrl());
        // The block becomes visible only after this second image has loaded, so a failed load
        // leaves its visibility unchanged.
        Glide.with(mContext).load(noticeBean.getImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivTwo.setImageDrawable(resource);
                mRelaView.setVisibility(View.VISIBLE);
            }
        });

        //马上报名
        ivOne.setOnClickListener(view -> navigation(recruitBean));
        ivTwo.setOnClickListener(view -> navigation(noticeBean));
    }

    private void navigation(HomeBannerBean.DataBean item) {
        // The id is parsed before the login check, so the url must be numeric even when the user
        // is sent to log in instead.
        long speakId = Long.valueOf(item.getUrl());
        if (!AccountManageUtil.isLogin(mContext)) {
            //未登录
            Navigation.toLogin();
        } else {
            //已登录
            Navigation.toSpeakDetail(speakId, false);
        }
    }

}
