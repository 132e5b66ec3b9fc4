/*
 * Click handler that toggles the fragment's sliding panel, whichever view was clicked.
 */
package com.ij.wilu.app.schedule;

import android.view.View;

final class TodayClickListener implements android.view.View.OnClickListener {
	private ScheduleFragment fragment;

	TodayClickListener(ScheduleFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		this.fragment.toggleSlidingPanel();
	}
}
