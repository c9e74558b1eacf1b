/*
 * Backs a ViewPager with two parallel lists, fragments and titles, which addFragment and
 * removeFragment keep the same length and order. Only the page on screen is moved to the resumed
 * state. getItemPosition returns POSITION_NONE for a fragment no longer in the list. After
 * removeFragment and new additions, notifyDataSetChanged therefore drops the old pages instead of
 * reusing them.
 */
package com.melvevia.moneyfy.Dashboard.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public FragmentViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = mFragmentList.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Clears both lists together so positions still match. The pager only reflects this after
     * notifyDataSetChanged.
     */
    public void removeFragment() {
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }
}
