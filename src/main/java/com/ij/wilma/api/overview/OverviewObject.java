/*
 * Holds the parsed overview: messages, exams, news headers, groups and attendance observations,
 * plus the user. It is built either from the overview JSON or from a Parcel. The JSON constructor
 * fills a list only when its array key exists, so an absent key leaves an immutable empty list.
 * writeToParcel and the Parcel constructor must keep the same field order after the WilmaObject
 * part for the data to round-trip.
 */
package com.ij.wilma.api.overview;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.announcements.AnnouncementHeader;
import com.ij.wilma.api.attendance.AttendanceMark;
import com.ij.wilma.api.exams.Exam;
import com.ij.wilma.api.groups.Group;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OverviewObject extends WilmaObject {

	/**
	 * These defaults are immutable empty lists, and calling add on one throws
	 * UnsupportedOperationException; only the constructors replace them.
	 */
	private List messages = Collections.emptyList();
	private List exams = Collections.emptyList();
	private List announcements = Collections.emptyList();
	private List groups = Collections.emptyList();
	private List attendanceMarks = Collections.emptyList();
	private User user;
	public static final Parcelable.Creator CREATOR = new OverviewObjectCreator();

	/**
	 * Reads fields in the order writeToParcel wrote them: the user, then messages, exams,
	 * announcements, groups and attendance marks, each into a fresh ArrayList.
	 */
	public OverviewObject(Parcel parcel) {
		super(parcel);
		this.user = (User) parcel.readParcelable(this.getClass().getClassLoader());
		this.messages = new ArrayList();
		parcel.readList(this.messages, this.getClass().getClassLoader());
		this.exams = new ArrayList();
		parcel.readList(this.exams, this.getClass().getClassLoader());
		this.announcements = new ArrayList();
		parcel.readList(this.announcements, this.getClass().getClassLoader());
		this.groups = new ArrayList();
		parcel.readList(this.groups, this.getClass().getClassLoader());
		this.attendanceMarks = new ArrayList();
		parcel.readList(this.attendanceMarks, this.getClass().getClassLoader());
	}

	/**
	 * The user is passed in rather than parsed; when it is non-null it receives the FormKey
	 * string, which optString makes empty when the key is missing.
	 */
	public OverviewObject(ResponseData responseData, JSONObject jsonObject, User initialUser) {
		super(responseData);

		user = initialUser;
		if (user != null) {
			user.setFormKey(jsonObject.optString("FormKey"));
		}

		JSONArray messagesJson = jsonObject.optJSONArray("Messages");

		if (messagesJson != null) {
			// Each element is read with optJSONObject, so a non-object element is passed on as
			// null to the item constructor.
			messages = new ArrayList(messagesJson.length());
			for (int i = 0; i < messagesJson.length(); i++) {
				messages.add(new ChatTitle(messagesJson.optJSONObject(i)));
			}
		}

		JSONArray examsJson = jsonObject.optJSONArray("Exams");

		if (examsJson != null) {
			exams = new ArrayList(examsJson.length());
			for (int i = 0; i < examsJson.length(); i++) {
				exams.add(new Exam(examsJson.optJSONObject(i)));
			}
		}

		JSONArray announcementsJson = jsonObject.optJSONArray("News");

		if (announcementsJson != null) {
			announcements = new ArrayList(announcementsJson.length());
			for (int i = 0; i < announcementsJson.length(); i++) {
				announcements.add(new AnnouncementHeader(announcementsJson.optJSONObject(i)));
			}
		}

		JSONArray groupsJson = jsonObject.optJSONArray("Groups");

		if (groupsJson != null) {
			groups = new ArrayList(groupsJson.length());
			for (int i = 0; i < groupsJson.length(); i++) {
				groups.add(new Group(groupsJson.optJSONObject(i)));
			}
		}

		// Attendance marks come from the Observations array, just as announcements come from News
		// rather than from keys that match the field names.
		JSONArray attendanceJson = jsonObject.optJSONArray("Observations");

		if (attendanceJson != null) {
			attendanceMarks = new ArrayList(attendanceJson.length());
			for (int i = 0; i < attendanceJson.length(); i++) {
				attendanceMarks.add(new AttendanceMark(attendanceJson.optJSONObject(i)));
			}
		}
	}

	public final void setUser(User user) {
		this.user = user;
	}

	public final List getMessages() {
		return messages;
	}

	public final List getExams() {
		return exams;
	}

	public final List getAttendanceMarks() {
		return attendanceMarks;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		// The user is written as a Parcelable with flags 0 and is read back first, right after the
		// superclass data.
		parcel.writeParcelable(this.user, 0);
		parcel.writeList(this.messages);
		parcel.writeList(this.exams);
		parcel.writeList(this.announcements);
		parcel.writeList(this.groups);
		parcel.writeList(this.attendanceMarks);
	}

	public final User getUser() {
		return user;
	}

}
