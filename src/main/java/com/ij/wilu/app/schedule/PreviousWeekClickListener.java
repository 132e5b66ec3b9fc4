/*
 * Moves the schedule back one week from the date the selector currently shows.
 */
package com.ij.wilu.app.schedule;

import android.view.View;

import java.util.Calendar;

final class PreviousWeekClickListener implements android.view.View.OnClickListener {
	private ScheduleFragment fragment;

	PreviousWeekClickListener(ScheduleFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		// Works on a fresh Calendar so the selector's own date stays unchanged. Subtracting one
		// WEEK_OF_YEAR keeps the weekday, so a Monday becomes the Monday before, even across a
		// year start.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(this.fragment.dateSelector.getDate().getTimeInMillis());
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		this.fragment.setDate(calendar);
	}
}
