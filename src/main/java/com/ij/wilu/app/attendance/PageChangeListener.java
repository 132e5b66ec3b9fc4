package com.ij.wilu.app.attendance;

import android.support.v4.view.at;

final class PageChangeListener implements at {

    private AttendanceTabsFragment fragment;

    PageChangeListener(AttendanceTabsFragment tabsFragment) {
        super();
        this.fragment = tabsFragment;
    }

    @Override
    public final void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void a(int position) {
        fragment.currentPosition = position;
    }

    @Override
    public final void b(int state) {

    }

}
