/*
 * Writes each selected page index into AttendanceTabsFragment.currentPosition, which the fragment
 * saves and restores after recreation. The scroll callbacks are left empty.
 */
package com.ij.wilu.app.attendance;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    private AttendanceTabsFragment fragment;

    PageChangeListener(AttendanceTabsFragment tabsFragment) {
        super();
        this.fragment = tabsFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        fragment.currentPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

}
