/*
 * Row of type 1 for one ScheduleEvent. It wraps the event in a ScheduleItemParser, which the
 * adapter binds to the view and later attaches exams to.
 */
package com.ij.wilu.app.schedule;

import com.ij.wilma.api.schedule.ScheduleEvent;

import java.util.Calendar;

public final class EventItem extends BaseItem {
	private ScheduleEvent event;
	public ScheduleItemParser parser;

	private EventItem(ScheduleEvent event, Calendar date) {
		super(1, date);
		this.event = event;
		this.parser = new ScheduleItemParser(event);
	}

	EventItem(ScheduleEvent event, Calendar date, byte unused) {
		this(event, date);
	}

	/**
	 * Identity comes from the event, unlike sections and dividers, whose identifier is a fixed
	 * string.
	 */
	public final Object getIdentifier() {
		return this.event.getIdentifier();
	}
}
