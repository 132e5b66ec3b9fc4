/*
 * Reapplies the adapter's stored list to event parsers after rows are inserted, so new event rows
 * also get it.
 */
package com.ij.wilu.app.schedule;

import android.support.v7.widget.RecyclerView;

final class ScheduleDataObserver extends RecyclerView.AdapterDataObserver {
	private ScheduleAdapter adapter;

	ScheduleDataObserver(ScheduleAdapter adapter, ScheduleFragment fragment) {
		this.adapter = adapter;
	}

	public final void onItemRangeInserted(int positionStart, int itemCount) {
		super.onItemRangeInserted(positionStart, itemCount);
		this.adapter.updateParsers(this.adapter.items2);
	}
}
