package com.ij.wilu.app.toolbar.observables;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aE;

final class RecyclerScrollListener extends aE {
	private ObservableRecyclerView recyclerView;

	RecyclerScrollListener(ObservableRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public final void a(RecyclerView view, int dx, int dy) {
		super.a(view, dx, dy);
		this.recyclerView.scrollY += dy;
		if(ObservableRecyclerView.getToolbarScrollListener(this.recyclerView) != null) {
			ObservableRecyclerView.getToolbarScrollListener(this.recyclerView).onScrolled(this.recyclerView.scrollY);
		}

		if(this.recyclerView.scrollListener != null) {
			this.recyclerView.scrollListener.a(view, dx, dy);
		}

	}

	public final void a(RecyclerView view, int newState) {
		super.a(view, newState);
		if(newState == 0) {
			ObservableRecyclerView.setDragging(this.recyclerView, false);
		}

		if(this.recyclerView.scrollListener != null) {
			this.recyclerView.scrollListener.a(view, newState);
		}

	}
}
