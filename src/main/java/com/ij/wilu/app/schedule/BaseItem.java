/*
 * Base for every row in the schedule list. Each row holds its Calendar, its day of year, two
 * preformatted date strings and a type code, which the adapter uses as the view type. Rows sort by
 * their Calendar.
 */
package com.ij.wilu.app.schedule;

import com.ij.wilma.api.Identifiable;
import com.ij.wilu.app.list.DateFormats;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseItem implements Identifiable, Comparable {
	public Calendar date;
	public int dayOfYear;
	public String dateText;
	public String dayText;
	public int type;

	/**
	 * Orders rows by their full Calendar instant, so two rows on the same day still sort by time.
	 * Throws ClassCastException when other is not a BaseItem.
	 */
	public int compareTo(Object other) {
		BaseItem otherItem = (BaseItem)other;
		return this.date.compareTo(otherItem.date);
	}

	public BaseItem(int type, Calendar date) {
		this.type = type;
		this.date = date;
		// Field 6 is Calendar.DAY_OF_YEAR. The adapter uses it as the sticky header id, so rows on
		// the same day share one header.
		this.dayOfYear = date.get(6);
		Date time = date.getTime();
		this.dateText = DateFormats.weekdayAbbrev.format(time);
		this.dayText = DateFormats.dayOfMonth.format(time);
	}

	public String toString() {
		return "BaseItem{date=" + this.date.getTimeInMillis() + '}';
	}
}
