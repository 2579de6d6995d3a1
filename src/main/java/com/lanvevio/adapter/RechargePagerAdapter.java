/*
 * Supplies pager pages from a caller-given list of fragments: the page count is the list size, and
 * page n is element n cast to Fragment.
 */
package com.lanvevio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RechargePagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as the caller's list. Every element must be a Fragment, or getItem throws
     * ClassCastException.
     */
    private List fragments;

    public RechargePagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

}
