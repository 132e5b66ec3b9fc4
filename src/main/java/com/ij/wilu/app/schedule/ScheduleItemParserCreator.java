/*
 * Parcelable.Creator that rebuilds a ScheduleItemParser from a Parcel and creates typed arrays of
 * it.
 */
package com.ij.wilu.app.schedule;

import android.os.Parcel;

final class ScheduleItemParserCreator implements android.os.Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		return new ScheduleItemParser(parcel);
	}

	public final Object[] newArray(int size) {
		return new ScheduleItemParser[size];
	}
}
