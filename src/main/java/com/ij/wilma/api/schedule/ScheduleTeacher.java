/*
 * Holds a teacher's short and long caption from a schedule JSON object and carries them through a
 * Parcel. optString turns missing keys into empty strings; the Parcel order is caption, then long
 * caption.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ScheduleTeacher implements Parcelable {

	private String caption;
	private String longCaption;
	public static final Parcelable.Creator CREATOR = new ScheduleTeacherCreator();

	public ScheduleTeacher(JSONObject jsonObject) {
		caption = jsonObject.optString("Caption");
		longCaption = jsonObject.optString("LongCaption");
	}

	public ScheduleTeacher(Parcel parcel) {
		caption = parcel.readString();
		longCaption = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(caption);
		parcel.writeString(longCaption);
	}

	public final String getCaption() {
		return caption;
	}

	public final String getLongCaption() {
		return longCaption;
	}

}
