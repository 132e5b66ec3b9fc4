package com.ij.wilu.app.list;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.W;

final class SmoothScroller extends W {
	private SmoothLayoutManager layoutManager;
	         
    SmoothScroller(SmoothLayoutManager layoutManager, Context context) {
        super(context);
        
        this.layoutManager = layoutManager;
    }

    @Override
    protected final int b() {
        // snap to the start of the target view
    	return -1;
    }

    @Override
    public final PointF a(int targetPosition) {
        return layoutManager.b(targetPosition);
    }
}
