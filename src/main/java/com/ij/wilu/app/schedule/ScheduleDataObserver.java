package com.ij.wilu.app.schedule;

import android.support.v7.widget.av;

final class ScheduleDataObserver extends av {
	private ScheduleAdapter adapter;

	ScheduleDataObserver(ScheduleAdapter adapter, ScheduleFragment fragment) {
		this.adapter = adapter;
	}

	public final void b(int positionStart, int itemCount) {
		super.b(positionStart, itemCount);
		this.adapter.updateParsers(this.adapter.items2);
	}
}
