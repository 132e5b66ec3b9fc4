package com.ij.wilu.app.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lets a {@link FixedSwipeRefreshLayout} take only mostly vertical drags as refresh gestures.
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    SwipeGestureListener(FixedSwipeRefreshLayout layout) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
