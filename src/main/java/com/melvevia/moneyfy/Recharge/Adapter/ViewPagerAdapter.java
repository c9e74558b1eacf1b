/*
 * Adds nothing to FragmentViewPagerAdapter; it only passes the fragment manager through, so all
 * paging behaviour comes from that parent class.
 */
package com.melvevia.moneyfy.Recharge.Adapter;

import androidx.fragment.app.FragmentManager;

import com.melvevia.moneyfy.Dashboard.Adapter.FragmentViewPagerAdapter;

public class ViewPagerAdapter extends FragmentViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
