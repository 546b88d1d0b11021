package com.lannofen.dongfnagjian.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments for the home categories. The home screen's indicator draws the
 * tab titles from the category list itself, so the adapter does not keep it.
 */
public class AnnualCardActivityVPAdapter1 extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /** behavior: 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT. */
    public AnnualCardActivityVPAdapter1(FragmentManager fm, int behavior, List<Fragment> fragments, List<?> categories) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
