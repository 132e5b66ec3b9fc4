/*
 * A LinearLayoutManager, vertical by default, whose smoothScrollToPosition uses SmoothScroller so
 * the target item settles at the start of the list.
 */
package com.ij.wilu.app.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;

public final class SmoothLayoutManager extends LinearLayoutManager {
	private ScrollVectorListener listener;
	
	public SmoothLayoutManager(Context context) {
		super(context);
	}
	
	@Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call; startSmoothScroll stops any scroll already
        // running.
        LinearSmoothScroller smoothScroller = new SmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

	public final void setListener(ScrollVectorListener listener) {
		this.listener = listener;
	}
}
