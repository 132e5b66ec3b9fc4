/*
 * A LinearSmoothScroller that aligns the target view with the start of the list and takes its
 * scroll direction from the layout manager.
 */
package com.ij.wilu.app.list;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

final class SmoothScroller extends LinearSmoothScroller {
	private SmoothLayoutManager layoutManager;
	         
    SmoothScroller(SmoothLayoutManager layoutManager, Context context) {
        super(context);
        
        this.layoutManager = layoutManager;
    }

    @Override
    protected final int getVerticalSnapPreference() {
        // snap to the start of the target view
    	return -1;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // Delegates so the direction follows the manager's orientation and layout direction.
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
