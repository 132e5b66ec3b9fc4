/*
 * Keeps the overview's scroll view from taking the pager's touch gestures.
 */
package com.ij.wilu.app.home;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener implements View.OnTouchListener
{
    private OverviewFragment overview;

    PagerTouchListener(final OverviewFragment overview)
    {
        this.overview = overview;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        // On every touch the pager's parent, and through it every ancestor, is told not to
        // intercept, so horizontal swipes stay with the pager; returning false lets the pager
        // still handle the event itself.
        this.overview.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
