/*
 * Shows three fixed guide images in a ViewPager. The button iv becomes visible on the last page,
 * and tapping it opens MainActivity, stores isFirstEntry as false and closes the guide.
 * ButterKnife fills viewpager and iv in onCreate before initViews uses them.
 */
package com.lanvevio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.base.CBaseActivity;
import com.lanvevio.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends CBaseActivity {

    ViewPager viewpager;
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must run before initViews, because the listeners and adapter use viewpager and iv, which
        // stay null until binding.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        iv.setOnClickListener(view3 -> {
            ActivityUtils.startActivity(MainActivity.class);
            // Stores the flag after launching MainActivity, then finishes so the guide is not left
            // in the back stack.
            PreferencesUtils.putBoolean(GuideActivity.this, "isFirstEntry", false);
            finish();
        });
        // List order is page order: guide_1, guide_2, guide_3.
        List<View> list = new ArrayList<>();

        ImageView v1 = new ImageView(this);
        v1.setImageResource(R.mipmap.guide_1);
        list.add(v1);
        ImageView v2 = new ImageView(this);
        v2.setImageResource(R.mipmap.guide_2);
        list.add(v2);
        ImageView v3 = new ImageView(this);
        v3.setImageResource(R.mipmap.guide_3);
        list.add(v3);

        GuideAdapter adapter = new GuideAdapter(list);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages the last index is 2, so only page 2 shows the button and pages
                // 0 and 1 hide it. ViewPager does not report the first page on setAdapter, so the
                // button keeps its layout visibility until the first swipe.
                if (position == list.size() - 1) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages are the prebuilt views themselves. instantiateItem adds a view and returns it as its
     * key, isViewFromObject compares by identity, and destroyItem detaches that same view so it
     * can be added again later.
     */
    public class GuideAdapter extends PagerAdapter {

        private final List<View> mList;

        public GuideAdapter(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }
    }
}
