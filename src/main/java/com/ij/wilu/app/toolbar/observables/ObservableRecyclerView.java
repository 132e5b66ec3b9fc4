package com.ij.wilu.app.toolbar.observables;

import android.content.Context;
import android.support.v4.app.K;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aB;
import android.support.v7.widget.aE;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ij.wilu.app.list.ScrollVectorListener;
import com.ij.wilu.app.list.SmoothLayoutManager;
import com.ij.wilu.app.toolbar.ToolbarScrollListener;

public class ObservableRecyclerView extends RecyclerView implements K, ScrollVectorListener {
	aE scrollListener;
	int scrollY = 0;

	// No toolbar listener is ever attached to this view.
	static ToolbarScrollListener getToolbarScrollListener(ObservableRecyclerView recyclerView) {
		return null;
	}

	static boolean setDragging(ObservableRecyclerView recyclerView, boolean dragging) {
		return false;
	}

	public ObservableRecyclerView(Context context) {
		super(context);
		this.setUpScrollListener();
	}

	public ObservableRecyclerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.setUpScrollListener();
	}

	public ObservableRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this.setUpScrollListener();
	}

	public final View a() {
		return this;
	}

	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	public final void a(aE listener) {
		this.scrollListener = listener;
	}

	private void setUpScrollListener() {
		super.a(new RecyclerScrollListener(this));
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public final void a(aB layoutManager) {
		super.a(layoutManager);
		if(layoutManager instanceof SmoothLayoutManager) {
			((SmoothLayoutManager)layoutManager).setListener((ScrollVectorListener)this);
		}
	}
}
