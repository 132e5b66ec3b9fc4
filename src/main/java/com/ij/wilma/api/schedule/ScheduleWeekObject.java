/*
 * Carries one week of schedule data: the list of ScheduleDayData built by ScheduleWeekRequest and
 * the date used for the request, together with the WilmaObject response metadata. It round-trips
 * all of them through a Parcel.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleWeekObject extends WilmaObject {

	public static final Parcelable.Creator CREATOR = new ScheduleWeekObjectCreator();
	private Date weekStart;
	private List days;

	/**
	 * @param responseData  Metadata of the response
	 * @param days  List of ScheduleDayData
	 * @param weekStart  Indicates which week is contained in this object
	 */
	public ScheduleWeekObject(ResponseData responseData, List days, Date weekStart) {
		super(responseData);
		this.days = days;
		this.weekStart = weekStart;
	}

	/**
	 * Reads the days list and then the week date as epoch milliseconds, in the same order
	 * writeToParcel writes them after the superclass part.
	 */
	public ScheduleWeekObject(Parcel parcel) {
		super(parcel);
		this.days = new ArrayList();
		parcel.readList(this.days, this.getClass().getClassLoader());
		weekStart = new Date(parcel.readLong());
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeList(this.days);
		parcel.writeLong(weekStart.getTime());
	}

	public final Date getWeekStart() {
		return weekStart;
	}

	public final List getDays() {
		return days;
	}

}
