/*
 * Parcelable creator for ScheduleEvent: rebuilds instances from a Parcel and allocates
 * ScheduleEvent arrays of the given size.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleEventCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ScheduleEvent(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ScheduleEvent[size];
	}
}
