/*
 * Opens a detail screen when an event row is tapped. The ScheduleDetailFragment built from that
 * row's parser is added into the container with the given id and pushed onto the back stack, so
 * Back returns to the list.
 */
package com.ij.wilu.app.schedule;

import android.view.View;

import com.ij.wilu.app.list.ItemClickListener;

final class EventClickListener implements ItemClickListener {
	private ScheduleFragment fragment;

	EventClickListener(ScheduleFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(View view, int position) {
		BaseItem item;
		// Taps on section and divider rows do nothing.
		if((item = (BaseItem)this.fragment.adapter.getItem(position)) instanceof EventItem) {
			EventItem eventItem = (EventItem)item;
			this.fragment.getActivity().getSupportFragmentManager().beginTransaction().add(2131296326, ScheduleDetailFragment.newInstance(eventItem.parser)).addToBackStack((String)null).commit();
		}

	}
}
