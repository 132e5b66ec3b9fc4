/*
 * RecyclerView that keeps a running vertical offset and forwards scroll events to one outside
 * listener. Each constructor installs an internal RecyclerScrollListener. setOnScrollListener only
 * stores the outside listener, so the internal one stays in place, adds each dy to scrollY and
 * then forwards the event. The view also registers itself as scroll vector listener with a
 * SmoothLayoutManager.
 */
package com.ij.wilu.app.toolbar.observables;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ij.wilu.app.list.ScrollVectorListener;
import com.ij.wilu.app.list.SmoothLayoutManager;
import com.ij.wilu.app.toolbar.ToolbarScrollListener;

public class ObservableRecyclerView extends RecyclerView implements ScrollVectorListener {
	/**
	 * Outside listener stored by setOnScrollListener; it may be null.
	 */
	RecyclerView.OnScrollListener scrollListener;
	/**
	 * Running sum of every dy reported to the internal listener, which is the only code that
	 * changes it.
	 */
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

	public final View asView() {
		return this;
	}

	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	/**
	 * Stores the listener instead of replacing the internal one, which must stay installed for
	 * scrollY to keep updating.
	 */
	public final void setOnScrollListener(RecyclerView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	private void setUpScrollListener() {
		// Calls the superclass directly because this class's own override only stores the
		// listener.
		super.setOnScrollListener(new RecyclerScrollListener(this));
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public final void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		super.setLayoutManager(layoutManager);
		// Other layout managers get no listener.
		if(layoutManager instanceof SmoothLayoutManager) {
			((SmoothLayoutManager)layoutManager).setListener((ScrollVectorListener)this);
		}
	}
}
