/*
 * Row of type 0 that heads a group. It holds a title and a capitalized weekday-and-date label
 * built from its Calendar.
 */
package com.ij.wilu.app.schedule;

import com.ij.wilu.app.api.ApiTextUtils;
import com.ij.wilu.app.list.DateFormats;

import java.util.Calendar;

public final class SectionItem extends BaseItem {
	public String title;
	public String dayLabel;

	public SectionItem(Calendar date, String title) {
		super(0, date);
		this.title = title;
		this.dayLabel = ApiTextUtils.capitalize(DateFormats.weekdayShortDate.format(date.getTime()));
	}

	/**
	 * Every section shares this one identifier.
	 */
	public final Object getIdentifier() {
		return "section";
	}
}
