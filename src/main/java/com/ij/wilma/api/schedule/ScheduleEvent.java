/*
 * Represents one lesson slot of a weekly schedule, read from JSON or from a Parcel. The JSON
 * constructor computes a concrete date by moving the requested date onto the event's weekday and
 * start time. A key built from the X1, X2, Y1 and Y2 values plus the weekday serves as the
 * identifier. compareTo orders events by day, then by computed date, and getRoomNames flattens the
 * rooms of all groups into one string.
 */
package com.ij.wilma.api.schedule;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleEvent implements Parcelable, Identifiable, Comparable {

	private int day;
	private String className;
	private String start;
	private String end;
	private List groups;
	private int color;
	private Date date;
	private String key;
	public static final Parcelable.Creator CREATOR = new ScheduleEventCreator();

	@Override
	public int compareTo(Object obj) {
		ScheduleEvent scheduleevent = (ScheduleEvent) obj;
		int i;
		if (scheduleevent.day > day) {
			i = -1;
		} else if (scheduleevent.day < day) {
			i = 1;
		} else {
			i = date.compareTo(scheduleevent.date);
		}
		return i;
	}

	public ScheduleEvent(Date dateFromRequest, JSONObject jsonObject) {
		// Day defaults to 1 when it is missing or non-numeric.
		day = jsonObject.optInt("Day", 1);
		className = jsonObject.optString("Class");
		start = jsonObject.optString("Start");
		end = jsonObject.optString("End");
		// Color.parseColor throws IllegalArgumentException for an absent or unrecognised color
		// string, so such input aborts construction.
		color = Color.parseColor(jsonObject.optString("Color"));
		// Converts Day to a Calendar day-of-week value. Day 1 becomes 2, which Calendar treats as
		// MONDAY; Day -1 would give 0, which is mapped to 7 (SATURDAY).
		int day2 = day + 1;
		if (day2 == 0) {
			day2 = 7;
		}
		Date startDate = null;
		try {
			startDate = DateUtils2.TIME_FORMAT.parse(start);
		} catch (ParseException e) {
			startDate = new Date();
		}
		Calendar calendarFromReqDate = Calendar.getInstance();
		calendarFromReqDate.setTime(dateFromRequest);
		// Fields 7, 11 and 12 are Calendar.DAY_OF_WEEK, HOUR_OF_DAY and MINUTE; seconds and
		// milliseconds stay as they are in dateFromRequest.
		calendarFromReqDate.set(7, day2);
		Calendar calendarFromStart = Calendar.getInstance();
		calendarFromStart.setTime(startDate);
		calendarFromReqDate.set(11, calendarFromStart.get(11));
		calendarFromReqDate.set(12, calendarFromStart.get(12));
		date = calendarFromReqDate.getTime();
		JSONArray groupsJson = jsonObject.optJSONArray("Groups");
		if (groupsJson != null) {
			groups = new ArrayList(groupsJson.length());
			for (int i = 0; i < groupsJson.length(); i++) {
				groups.add(new ScheduleGroup(groupsJson.optJSONObject(i)));
			}
		} else {
			groups = Collections.emptyList();
		}
		// Example: X1 "10", X2 "20", Y1 "30", Y2 "40" and Day 1 give the key "102030402".
		key = jsonObject.optString("X1") + jsonObject.optString("X2") + jsonObject.optString("Y1")
				+ jsonObject.optString("Y2") + String.valueOf(day2);
	}

	public ScheduleEvent(Parcel parcel) {
		day = parcel.readInt();
		className = parcel.readString();
		start = parcel.readString();
		end = parcel.readString();
		groups = new ArrayList();
		parcel.readList(groups, this.getClass().getClassLoader());
		date = new Date(parcel.readLong());
		color = parcel.readInt();
		key = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(day);
		parcel.writeString(className);
		parcel.writeString(start);
		parcel.writeString(end);
		parcel.writeList(groups);
		parcel.writeLong(date.getTime());
		parcel.writeInt(color);
		parcel.writeString(key);
	}

	public final int getDay() {
		return day;
	}

	public final String getClassName() {
		return className;
	}

	public final String getStart() {
		return start;
	}

	public final String getEnd() {
		return end;
	}

	public final List getGroups() {
		return groups;
	}

	/**
	 * Uses each room's caption, or its long caption when the caption is empty, and places
	 * separators by indexOf. For groups with rooms [101, Gym] and [B2], the loop appends "101, ",
	 * then "Gym", then ", B2", giving "101, Gym, B2".
	 */
	public final String getRoomNames() {
		StringBuilder roomNames = new StringBuilder();
		for (Iterator it = groups.iterator(); it.hasNext();) {
			ScheduleGroup scheduleGroup = (ScheduleGroup) it.next();
			List sgRooms = scheduleGroup.getRooms();
			for (Iterator roomsIt = sgRooms.iterator(); roomsIt.hasNext();) {
				Room r = (Room) roomsIt.next();
				if (roomNames.length() > 0 && sgRooms.indexOf(r) == 0) {
					roomNames.append(", ");
				}
				if (!r.getCaption().isEmpty()) {
					roomNames.append(r.getCaption());
				} else {
					roomNames.append(r.getLongCaption());
				}
				if (sgRooms.indexOf(r) < sgRooms.size() - 1) {
					roomNames.append(", ");
				}
			}
		}
		return roomNames.toString();
	}

	@Override
	public final Object getIdentifier() {
		return key;
	}

	public final Date getDate() {
		return date;
	}

}
