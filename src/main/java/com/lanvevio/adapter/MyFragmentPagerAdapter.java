/*
 * Pager adapter over a caller-supplied fragment list. The page count comes from the titles list,
 * so titles must not outnumber fragments, or getItem fails on the missing index.
 */
package com.lanvevio.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;
    private final List<Fragment> mFragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragmentList) {
        super(fm);
        mTitles = titles;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept alive; nothing is destroyed
    }

    /**
     * Count and titles follow the new list only once the pager queries the adapter again, for
     * example after notifyDataSetChanged.
     */
    public void setTitles(List<String> titles) {
        mTitles = titles;
    }

}
