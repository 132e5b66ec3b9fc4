/*
 * Internal scroll listener for ObservableRecyclerView. It adds each dy to the view's scrollY, then
 * passes scroll and state events to the toolbar listener when there is one and to the outside
 * listener the view stored.
 */
package com.ij.wilu.app.toolbar.observables;

import android.support.v7.widget.RecyclerView;

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	private ObservableRecyclerView recyclerView;

	RecyclerScrollListener(ObservableRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public final void onScrolled(RecyclerView view, int dx, int dy) {
		super.onScrolled(view, dx, dy);
		// Updated before any callback so listeners see the new total. For example, scrolls of 30
		// and then -10 leave scrollY at 20.
		this.recyclerView.scrollY += dy;
		if(ObservableRecyclerView.getToolbarScrollListener(this.recyclerView) != null) {
			ObservableRecyclerView.getToolbarScrollListener(this.recyclerView).onScrolled(this.recyclerView.scrollY);
		}

		if(this.recyclerView.scrollListener != null) {
			this.recyclerView.scrollListener.onScrolled(view, dx, dy);
		}

	}

	public final void onScrollStateChanged(RecyclerView view, int newState) {
		super.onScrollStateChanged(view, newState);
		// State 0 is RecyclerView.SCROLL_STATE_IDLE.
		if(newState == 0) {
			ObservableRecyclerView.setDragging(this.recyclerView, false);
		}

		if(this.recyclerView.scrollListener != null) {
			this.recyclerView.scrollListener.onScrollStateChanged(view, newState);
		}

	}
}
