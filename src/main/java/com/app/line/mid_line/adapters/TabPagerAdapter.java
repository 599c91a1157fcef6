/*
 * Serves a fixed set of tab fragments and their titles to a pager, kept in two parallel lists that
 * only addFragment fills.
 */
package com.app.line.mid_line.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Appends the fragment and its title at the same index, so getItem and getPageTitle stay
     * paired.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

   @Override
    public CharSequence getPageTitle(int position) {
       return titles.get(position);
    }
}
