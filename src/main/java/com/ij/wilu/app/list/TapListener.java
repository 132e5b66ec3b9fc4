/*
 * A gesture listener that reports only single taps, so GestureDetector.onTouchEvent returns true
 * on the finger-up event of a tap.
 */
package com.ij.wilu.app.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapListener extends GestureDetector.SimpleOnGestureListener {
	TapListener(ClickItemTouchListener listener) {
	}
	
	@Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
