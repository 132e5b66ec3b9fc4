package com.ij.wilu.app.schedule;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aE;

import java.util.Calendar;

final class DateScrollListener extends aE {
	private ScheduleFragment fragment;

	DateScrollListener(ScheduleFragment fragment) {
		this.fragment = fragment;
	}

	public final void a(RecyclerView recyclerView, int newState) {
		super.a(recyclerView, newState);
		if(recyclerView.d() == 0) {
			int position = this.fragment.LayoutManager.l();
			if(position != -1) {
				Calendar itemDate = ((BaseItem)this.fragment.adapter.getItem(position)).date;
				Calendar selectedDate = this.fragment.getSelectedDate();
				if(selectedDate == null || selectedDate.getTimeInMillis() != itemDate.getTimeInMillis()) {
					// Detach the fragment while moving the selector so it does not react to its own change
					this.fragment.dateSelector.removeListener(this.fragment);
					ScheduleFragment.selectDate(this.fragment, itemDate);
					this.fragment.dateSelector.addListener(this.fragment);
				}
			}
		}

	}
}
