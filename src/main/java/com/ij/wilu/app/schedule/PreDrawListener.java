/*
 * Defers binding of a ScheduleItemView until a draw pass finds an item set on it, then removes
 * itself so the bind runs once.
 */
package com.ij.wilu.app.schedule;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private ScheduleItemView view;

	PreDrawListener(ScheduleItemView view) {
		this.view = view;
	}

	public final boolean onPreDraw() {
		if(this.view.item != null) {
			this.view.bind(this.view.item);
			this.view.getViewTreeObserver().removeOnPreDrawListener(this);
		}

		// Returning true lets the current draw go ahead in every case.
		return true;
	}
}
