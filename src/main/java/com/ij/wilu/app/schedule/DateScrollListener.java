/*
 * Keeps the fragment's date selector in step with the list. When a scroll settles, the date of the
 * first visible row becomes the selected date, unless it already is.
 */
package com.ij.wilu.app.schedule;

import android.support.v7.widget.RecyclerView;

import java.util.Calendar;

final class DateScrollListener extends RecyclerView.OnScrollListener {
	private ScheduleFragment fragment;

	DateScrollListener(ScheduleFragment fragment) {
		this.fragment = fragment;
	}

	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
			int position = this.fragment.layoutManager.findFirstVisibleItemPosition();
			// -1 (RecyclerView.NO_POSITION) means no row is visible, for example in an empty list,
			// so there is no date to take.
			if(position != -1) {
				Calendar itemDate = ((BaseItem)this.fragment.adapter.getItem(position)).date;
				Calendar selectedDate = this.fragment.getSelectedDate();
				// Compares millisecond instants. A row at 09:00 and a selection at midnight of the
				// same day count as different, so the selection moves to the row's exact time.
				if(selectedDate == null || selectedDate.getTimeInMillis() != itemDate.getTimeInMillis()) {
					// Detach the fragment while moving the selector so it does not react to its own change
					this.fragment.dateSelector.removeListener(this.fragment);
					this.fragment.setDate(itemDate);
					this.fragment.dateSelector.addListener(this.fragment);
				}
			}
		}

	}
}
