/*
 * Flattens a ScheduleEvent into display strings (time range, rooms, course, groups, teachers) plus
 * the exams that belong to it. It carries them through a Parcel so the detail fragment can receive
 * the whole thing as an argument. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. attachExams replaces the exam list with the given exams whose time
 * equals the event's date and whose course id matches one of the event's groups.
 */
package com.ij.wilu.app.schedule;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ij.wilma.api.exams.Exam;
import com.ij.wilma.api.schedule.ScheduleEvent;
import com.ij.wilma.api.schedule.ScheduleGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleItemParser implements Parcelable {
	/**
	 * Android's Parcelable mechanism looks up this field to rebuild instances from a Parcel.
	 */
	public static final Creator CREATOR = new ScheduleItemParserCreator();
	public ScheduleEvent event;
	public String dateString;
	public String course;
	public String classRooms;
	public String teachers;
	public String groups;

	/**
	 * Starts empty; it is filled by attachExams or restored from a Parcel.
	 */
	public ArrayList exams = new ArrayList();

	public ScheduleItemParser(ScheduleEvent scheduleEvent) {
		event = scheduleEvent;
		StringBuilder text = new StringBuilder(event.getStart())
				.append(" - ")
				.append(event.getEnd());
		dateString = text.toString();
		classRooms = event.getRoomNames();
		course = event.getClassName();
		Object groupsObject;
		Object teachersObject;
		groupsObject = new StringBuilder();
		teachersObject = new StringBuilder();
		for(int i = 0; i < event.getGroups().size(); i++) {
			ScheduleGroup group = (ScheduleGroup) event.getGroups().get(i);
			((StringBuilder) groupsObject).append(TextUtils.isEmpty(group.getFullCaption()) ? group.getCaption() : group.getFullCaption());
			if(i < event.getGroups().size() - 1) {
				((StringBuilder) groupsObject).append(", ");
			}
			// Each group appends its own teachers. The separator is added after every group but
			// the last, regardless of what that group appended.
			group.appendTeachers((StringBuilder) teachersObject);
			if(i < event.getGroups().size() - 1) {
				((StringBuilder) teachersObject).append(", ");
			}
		}
		teachers = teachersObject.toString();
		groups = ((StringBuilder) groupsObject).toString();
	}

	public ScheduleItemParser(Parcel inputParcel) {
		event = (ScheduleEvent) inputParcel.readParcelable(this.getClass().getClassLoader());
		dateString = inputParcel.readString();
		course = inputParcel.readString();
		classRooms = inputParcel.readString();
		teachers = inputParcel.readString();
		groups = inputParcel.readString();
		// The class loader is supplied so the list's parcelable entries can be recreated.
		exams = inputParcel.readArrayList(this.getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The write order here defines the read order in the Parcel constructor.
		parcel.writeParcelable(event, 0);
		parcel.writeString(dateString);
		parcel.writeString(course);
		parcel.writeString(classRooms);
		parcel.writeString(teachers);
		parcel.writeString(groups);
		parcel.writeList(exams);
	}

	@Override
	public String toString() {
		// The event and the exams are left out of the text.
		return "ScheduleItemParser{" +
				"dateString='" + dateString + '\'' +
				", course='" + course + '\'' +
				", classRooms='" + classRooms + '\'' +
				", teachers='" + teachers + '\'' +
				", groups='" + groups + '\'' +
				'}';
	}

	public final void attachExams(List exams) {
		this.exams.clear();
		Iterator examIter = exams.iterator();
		while(examIter.hasNext()) {
			Exam exam = (Exam) examIter.next();
			// Dates must match to the exact millisecond.
			if(exam.getDate().getTime() == event.getDate().getTime()) {
				Iterator groupIter = event.getGroups().iterator();
				while(groupIter.hasNext()) {
					ScheduleGroup group = (ScheduleGroup) groupIter.next();
					if(group.getCourseId().equals(exam.getCourseId())) {
						this.exams.add(exam);
						// The break adds an exam once, even when several of the event's groups
						// share its course id.
						break;
					}
				}
			}
		}
	}
}
