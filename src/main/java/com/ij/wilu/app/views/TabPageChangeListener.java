/*
 * Relays ViewPager callbacks to a SlidingTabLayout: scrolling moves the strip's indicator and
 * scrolls the tab row, and every callback is then forwarded to the layout's optional
 * pageChangeListener. The last scroll state is remembered, so that a selection only snaps the
 * indicator while the pager is idle.
 */
package com.ij.wilu.app.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the tab indicator of a {@link SlidingTabLayout} with its pager and passes the page
 * changes on to the layout's own listener.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private final SlidingTabLayout layout;
    private int scrollState;

    TabPageChangeListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        SlidingTabStrip tabStrip = layout.tabStrip;
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }

        tabStrip.setIndicatorPosition(layout.viewPager.getCurrentItem(), position, positionOffset);
        View selectedTab = tabStrip.getChildAt(position);
        // The scroll offset is the dragged fraction of the current tab's width; for example, 0.5
        // of a 200 px tab gives 100.
        layout.scrollToTab(position, (int) (positionOffset * selectedTab.getWidth()));

        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While dragging or settling, onPageScrolled already places the indicator, so only a
        // change made while idle is snapped here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.tabStrip.setIndicatorPosition(position, position, 0);
            layout.scrollToTab(position, 0);
        }

        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
