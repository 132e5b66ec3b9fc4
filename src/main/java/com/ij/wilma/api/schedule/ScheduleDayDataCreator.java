/*
 * Parcelable creator for ScheduleDayData: builds instances from a Parcel and allocates arrays of
 * the requested size.
 */
package com.ij.wilma.api.schedule;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleDayDataCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ScheduleDayData(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ScheduleDayData[size];
	}
}
