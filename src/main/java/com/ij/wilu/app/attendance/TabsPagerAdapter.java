/*
 * Creates one AttendanceListFragment per ExcuseOption tab, passing it the option's type, and
 * titles each page with the option's title. The adapter starts with no tabs, and setTabs replaces
 * the list and notifies the pager.
 */
package com.ij.wilu.app.attendance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Collections;
import java.util.List;

final class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private List tabs;

    TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // Empty until setTabs is called, so the pager shows no pages before data arrives.
        tabs = Collections.emptyList();
    }

    @Override
    public final Fragment getItem(int position) {
        // Pages are built on demand for a position, so the position must be within the current tab
        // list.
        return AttendanceListFragment.newInstance(((ExcuseOption) tabs.get(position)).type);
    }

    @Override
    public final int getCount() {
        return tabs.size();
    }

    public final void setTabs(List list) {
        // The given list is kept as it is; AttendanceTabsFragment passes a newly built list on
        // each load.
        tabs = list;
        notifyDataSetChanged();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return ((ExcuseOption) tabs.get(position)).title;
    }

}
