/*
 * Parcelable creator for ScheduleTeacher: rebuilds instances from a Parcel and allocates
 * ScheduleTeacher arrays of the requested size.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleTeacherCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ScheduleTeacher(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ScheduleTeacher[size];
	}
}
