/*
 * Adapts two parallel lists for a ViewPager: page n shows fragments.get(n) and is titled
 * titles.get(n), so both lists must line up by index and titles must be at least as long as
 * fragments.
 */
package com.lannofen.dongfnagjian.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, titled from the list of names.
 */
public class AnnualCardActivityVPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    /** behavior: 0 (BEHAVIOR_SET_USER_VISIBLE_HINT) or BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. */
    public AnnualCardActivityVPAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<String> titles) {
        super(fm, behavior);
        // Both lists are kept as given, so later changes to them show only after
        // notifyDataSetChanged.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone; a shorter titles list fails in
        // getPageTitle.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
