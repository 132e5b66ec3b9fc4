/*
 * Holder for event rows that gives the row equal left and right margins from one dimension
 * resource and keeps the root view as a ScheduleItemView.
 */
package com.ij.wilu.app.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class EventViewHolder extends RecyclerView.ViewHolder {
	public ScheduleItemView eventView;

	public EventViewHolder(View view) {
		super(view);
		ViewGroup.MarginLayoutParams layoutParams;
		(layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams()).leftMargin = view.getResources().getDimensionPixelOffset(2131230790);
		layoutParams.rightMargin = layoutParams.leftMargin;
		view.setLayoutParams(layoutParams);
		// The inflated root must itself be a ScheduleItemView, or this cast throws.
		this.eventView = (ScheduleItemView)view;
	}
}
