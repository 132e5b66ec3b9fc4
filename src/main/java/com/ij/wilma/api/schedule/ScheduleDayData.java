/*
 * Collects the schedule events of one calendar date. ScheduleWeekRequest adds events through
 * addEvent and sorts the live list returned by getEvents in place.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleDayData implements Parcelable {

	private List events = new ArrayList();
	private Date date;
	public static final Parcelable.Creator CREATOR = new ScheduleDayDataCreator();

	public ScheduleDayData(Date date) {
		this.date = date;
	}

	/**
	 * Reads the events first and the date second, matching writeToParcel; the date travels as
	 * epoch milliseconds.
	 */
	public ScheduleDayData(Parcel parcel) {
		parcel.readList(events, this.getClass().getClassLoader());
		date = new Date(parcel.readLong());
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeList(events);
		parcel.writeLong(date.getTime());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final void addEvent(ScheduleEvent event) {
		events.add(event);
	}

	public final List getEvents() {
		return events;
	}

	public final Date getDate() {
		return date;
	}

}
