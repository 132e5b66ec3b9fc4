/*
 * Re-syncs the overview's sticky view after each layout by passing the current scroll offset to
 * onScrolled, as if the view had just scrolled there.
 */
package com.ij.wilu.app.home;

import android.view.ViewTreeObserver;

final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private OverviewFragment overview;

    ScrollLayoutListener(final OverviewFragment overview)
    {
        this.overview = overview;
    }

    @Override
    public final void onGlobalLayout()
    {
        this.overview.onScrolled(this.overview.scrollView.getScrollY());
    }
}
