/*
 * Describes one group in a schedule event, with its id, course id, captions, teachers and rooms,
 * parsed from JSON or read back from a Parcel. getIdentifier exposes the Id value, getRooms feeds
 * ScheduleEvent.getRoomNames, and appendTeachers writes a teacher list into the caller's
 * StringBuilder.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ij.wilma.api.Identifiable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleGroup implements Parcelable, Identifiable {

	private String id;
	private String courseId;
	private String caption;
	private String fullCaption;
	private List teachers;
	private List rooms;
	public static final Parcelable.Creator CREATOR = new ScheduleGroupCreator();

	public ScheduleGroup(JSONObject jsonObject) {
		// Teachers and Rooms are read with the throwing getters, so a present key whose value is
		// not an array, or a non-object element, raises JSONException. The catch only prints the
		// trace, and any list not yet assigned stays null.
		try {
			id = jsonObject.optString("Id");
			courseId = jsonObject.optString("CourseId");
			caption = jsonObject.optString("Caption");
			fullCaption = jsonObject.optString("FullCaption");

			// When the key is absent, the list is an immutable empty list rather than null.
			if (jsonObject.has("Teachers")) {
				JSONArray teachersArray = jsonObject.getJSONArray("Teachers");
				teachers = new ArrayList(teachersArray.length());
				for (int i = 0; i < teachersArray.length(); i++) {
					teachers.add(new ScheduleTeacher(teachersArray.getJSONObject(i)));
				}
			} else {
				teachers = Collections.emptyList();
			}

			if (jsonObject.has("Rooms")) {
				JSONArray roomsJson = jsonObject.getJSONArray("Rooms");
				rooms = new ArrayList(roomsJson.length());

				for (int i = 0; i < roomsJson.length(); i++) {
					rooms.add(new Room(roomsJson.getJSONObject(i)));
				}
			} else {
				rooms = Collections.emptyList();
			}
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}
	}

	/**
	 * Reads in the order writeToParcel uses: four strings, then teachers, then rooms.
	 */
	public ScheduleGroup(Parcel parcel) {
		id = parcel.readString();
		courseId = parcel.readString();
		caption = parcel.readString();
		fullCaption = parcel.readString();
		teachers = new ArrayList();
		parcel.readList(teachers, this.getClass().getClassLoader());
		rooms = new ArrayList();
		parcel.readList(rooms, this.getClass().getClassLoader());
	}

	@Override
	public final Object getIdentifier() {
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(courseId);
		parcel.writeString(caption);
		parcel.writeString(fullCaption);
		parcel.writeList(teachers);
		parcel.writeList(rooms);
	}

	public final String getCourseId() {
		return courseId;
	}

	public final String getCaption() {
		return caption;
	}

	public final String getFullCaption() {
		return fullCaption;
	}

	public final List getRooms() {
		return rooms;
	}

	/**
	 * Prefers each teacher's long caption and uses the short caption when TextUtils finds the long
	 * one null or empty, the reverse of Room's preference. A comma separates entries, with none
	 * trailing: (AB, Anna B) and (CD, empty) append "Anna B, CD".
	 */
	public final void appendTeachers(StringBuilder stringBuilder) {
		List teachersList = teachers;
		for (int i = 0; i < teachersList.size(); i++) {
			ScheduleTeacher scheduleTeacher = (ScheduleTeacher) teachersList.get(i);
			if (!TextUtils.isEmpty(scheduleTeacher.getLongCaption())) {
				stringBuilder.append(scheduleTeacher.getLongCaption());
			} else {
				stringBuilder.append(scheduleTeacher.getCaption());
			}
			if (i != teachersList.size() - 1) {
				stringBuilder.append(", ");
			}
		}
	}

}
