package com.ij.wilu.app.views;

import android.view.View;

/**
 * Shows the page of the clicked tab of a {@link SlidingTabLayout}.
 */
final class TabClickListener implements View.OnClickListener {

    private final SlidingTabLayout layout;

    TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            if (v == layout.tabStrip.getChildAt(i)) {
                layout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
