package com.ij.wilu.app.attendance;

import android.support.v4.app.D;
import android.support.v4.app.Fragment;

import java.util.Collections;
import java.util.List;

final class TabsPagerAdapter extends D {

    private List tabs;

    TabsPagerAdapter(android.support.v4.app.r fragmentManager) {
        super(fragmentManager);
        tabs = Collections.emptyList();
    }

    @Override
    public final Fragment a(int position) {
        return AttendanceListFragment.newInstance(((ExcuseOption) tabs.get(position)).type);
    }

    @Override
    public final int b() {
        return tabs.size();
    }

    public final void setTabs(List list) {
        tabs = list;
        c();
    }

    @Override
    public final CharSequence b(int position) {
        return ((ExcuseOption) tabs.get(position)).title;
    }

}
