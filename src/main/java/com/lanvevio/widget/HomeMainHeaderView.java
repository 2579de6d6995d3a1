/*
 * Builds a vertical header entirely in code with three sections: a banner pager, a one-line
 * hot-post ticker and a row of two entry images. Each section starts hidden and becomes visible
 * only when its setter receives enough data. Banner auto-advance is driven by one Runnable on a
 * main-thread Handler. startBanner is the only place that first posts it, and only when not
 * paused, attached and holding more than one banner; onPause and detaching cancel it. Every click
 * ends in toSpeak, which opens a speak by the numeric id in the item's url, or in a web view for
 * banners with jumpType 0.
 */
package com.lanvevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.glide.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐列表头部：自动轮播的广告图、滚动的热门帖子、招募/公告两张入口图。
 * 没有数据的部分不显示；轮播随宿主 onPause/onResume 暂停和继续。
 */
public class HomeMainHeaderView extends LinearLayout {

    /**
     * Milliseconds between automatic page changes, and also the delay before the first change
     * after startBanner.
     */
    private static final long BANNER_INTERVAL = 4000;

    private final ViewPager vpBanner;
    private final LinearLayout llHotPost;
    private final TextBannerView tvHotPost;
    private final LinearLayout llNotice;
    private final RoundImageView ivRecruit;
    private final RoundImageView ivNotice;

    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged, as setData does.
     */
    private final List<HomeBannerBean.DataBean> banners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused;

    /**
     * Advances one page and wraps to the first through the modulo: with 3 banners, item 2 goes to
     * (2 + 1) % 3 = 0. It reposts itself only while more than one banner remains, so the chain
     * ends on its own if the list shrinks to one or none.
     */
    private final Runnable bannerTask = new Runnable() {
        @Override
        public void run() {
            int count = banners.size();
            if (count > 1) {
                vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, BANNER_INTERVAL);
            }
        }
    };

    public HomeMainHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This 12dp value is the side and top margin of every section, the gap after the "热门"
        // label and the gap between the two entry images.
        int margin = SizeUtils.dp2px(12);

        vpBanner = new ViewPager(context);
        vpBanner.setAdapter(new BannerAdapter());
        vpBanner.setVisibility(GONE);
        addView(vpBanner, sectionParams(SizeUtils.dp2px(150), margin));

        llHotPost = new LinearLayout(context);
        llHotPost.setGravity(Gravity.CENTER_VERTICAL);
        llHotPost.setVisibility(GONE);
        TextView tvLabel = new TextView(context);
        tvLabel.setText("热门");
        tvLabel.setTextColor(Color.parseColor("#F96666"));
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLabel.setPadding(0, 0, margin, 0);
        llHotPost.addView(tvLabel);
        tvHotPost = new TextBannerView(context);
        // Width 0 with weight 1 lets the ticker take all the row width left after the label.
        llHotPost.addView(tvHotPost, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(llHotPost, sectionParams(SizeUtils.dp2px(36), margin));

        llNotice = new LinearLayout(context);
        llNotice.setVisibility(GONE);
        // The recruit image gets no left margin and the notice image gets 12dp, so the two share
        // the row equally with a gap between them.
        ivRecruit = newEntryImage(context, llNotice, 0);
        ivNotice = newEntryImage(context, llNotice, margin);
        addView(llNotice, sectionParams(SizeUtils.dp2px(70), margin));
    }

    /**
     * Full width at a fixed height, with margins on the left, top and right only, so sections
     * stack with a 12dp gap above each and none below the last.
     */
    private LayoutParams sectionParams(int height, int margin) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(margin, margin, margin, 0);
        return params;
    }

    private RoundImageView newEntryImage(Context context, LinearLayout parent, int leftMargin) {
        RoundImageView imageView = new RoundImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = leftMargin;
        parent.addView(imageView, params);
        return imageView;
    }

    /**
     * Top banners. A new list restarts at the first image; with two or more they cycle every 4 s.
     */
    public void setData(List<HomeBannerBean.DataBean> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        // Notify before setCurrentItem so the pager knows the new count; with POSITION_NONE every
        // old page is destroyed and built again from the new list.
        vpBanner.getAdapter().notifyDataSetChanged();
        vpBanner.setCurrentItem(0, false);
        vpBanner.setVisibility(banners.isEmpty() ? GONE : VISIBLE);
        // startBanner first cancels any pending task, so repeated setData calls never stack
        // several timers.
        startBanner();
    }

    /**
     * Hot posts scroll in one line; each item's url holds the speak id to open.
     */
    public void setHotSpeakList(List<HomeBannerBean.DataBean> list) {
        boolean show = list != null && !list.isEmpty();
        llHotPost.setVisibility(show ? VISIBLE : GONE);
        // TextBannerView.setDatas clears its old lines even for null, so a hidden ticker keeps no
        // stale items.
        tvHotPost.setDatas(list);
        tvHotPost.setItemOnClickListener((item, position) -> toSpeak(item, false));
    }

    /**
     * Needs two entries: index 0 is the recruit image, index 1 the notice image. Both open the
     * speak whose id is in url, after login.
     */
    public void setRecruitAndNotice(List<HomeBannerBean.DataBean> list) {
        // Fewer than two entries hides the whole row; entries after index 1 are ignored.
        if (list == null || list.size() < 2) {
            llNotice.setVisibility(GONE);
            return;
        }
        HomeBannerBean.DataBean recruit = list.get(0);
        HomeBannerBean.DataBean notice = list.get(1);
        ImageLoadUtils.getInstance().loadImage(ivRecruit, recruit.getImageUrl());
        ImageLoadUtils.getInstance().loadImage(ivNotice, notice.getImageUrl());
        // Each lambda captures this call's entries, and the next call replaces both listeners.
        ivRecruit.setOnClickListener(v -> toSpeak(recruit, true));
        ivNotice.setOnClickListener(v -> toSpeak(notice, true));
        llNotice.setVisibility(VISIBLE);
    }

    private void toSpeak(HomeBannerBean.DataBean item, boolean needLogin) {
        // Only a non-empty, all-digit url goes on, so Long.parseLong below gets digits, and
        // AppUtils.noFastClick2() must also return true.
        if (TextUtils.isEmpty(item.getUrl()) || !TextUtils.isDigitsOnly(item.getUrl()) || !AppUtils.noFastClick2()) {
            return;
        }
        // When login is needed and missing, the login page opens and the speak is not opened by
        // this call.
        if (needLogin && !AccountManageUtil.isLogin(getContext())) {
            Navigation.toLogin();
            return;
        }
        Navigation.toSpeakDetail(Long.parseLong(item.getUrl()), false);
    }

    /**
     * jumpType 0 opens url in the web view; other types carry a speak id in url.
     */
    private void onBannerClick(HomeBannerBean.DataBean item) {
        // For web links the noFastClick2 check runs before the empty-url check.
        if (item.getJumpType() == 0) {
            if (AppUtils.noFastClick2() && !TextUtils.isEmpty(item.getUrl())) {
                Navigation.toWebView(item.getUrl(), "详情");
            }
        } else {
            toSpeak(item, false);
        }
    }

    public void onPause() {
        // The flag stops onAttachedToWindow from restarting the timer until onResume clears it.
        paused = true;
        handler.removeCallbacks(bannerTask);
    }

    public void onResume() {
        paused = false;
        startBanner();
    }

    private void startBanner() {
        handler.removeCallbacks(bannerTask);
        // Data set while paused is stored, but the timer waits for onResume.
        if (!paused && isAttachedToWindow() && banners.size() > 1) {
            handler.postDelayed(bannerTask, BANNER_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBanner();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the Runnable from firing on a header that is no longer shown.
        handler.removeCallbacks(bannerTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the page view itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The item is captured when the page is built; pages are rebuilt on every data change,
            // so a click always targets the current list.
            HomeBannerBean.DataBean item = banners.get(position);
            RoundImageView imageView = new RoundImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtils.getInstance().loadImage(imageView, item.getImageUrl());
            imageView.setOnClickListener(v -> onBannerClick(item));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are dropped, not reused; a later visit builds a new view and loads the image
            // again.
            container.removeView((View) object);
        }

        // Pages are rebuilt on every data change.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
