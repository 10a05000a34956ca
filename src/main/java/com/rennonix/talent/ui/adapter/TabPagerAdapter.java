/*
 * Feeds a ViewPager from two parallel lists: fragment i is page i and title i is its tab label.
 */
package com.rennonix.talent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennonix.talent.ui.base.BaseFragment;

import java.util.List;

/**
 * Pages of fragments with their titles, paired by index.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as passed, not copied, so later changes to them show up on the next
     * call.
     */
    private final List<BaseFragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager manager, List<BaseFragment> fragments, List<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must have at least as many entries
        // or getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
