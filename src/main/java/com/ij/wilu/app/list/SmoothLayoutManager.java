package com.ij.wilu.app.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.W;

public final class SmoothLayoutManager extends LinearLayoutManager {
	private ScrollVectorListener listener;
	
	public SmoothLayoutManager(Context context) {
		super(context);
	}
	
	@Override
    public final void a(RecyclerView recyclerView, int position) {
        W smoothScroller = new SmoothScroller(this, recyclerView.getContext());
        smoothScroller.b(position);
        a(smoothScroller);
    }

	public final void setListener(ScrollVectorListener listener) {
		this.listener = listener;
	}
}
