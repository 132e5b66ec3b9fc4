/*
 * Parcelable creator for AttendanceReport: rebuilds one from a Parcel through its Parcel
 * constructor and allocates correctly typed arrays.
 */
package com.ij.wilma.api.attendance.report;

import android.os.Parcel;
import android.os.Parcelable;

final class AttendanceReportCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new AttendanceReport(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new AttendanceReport[size];
	}
}
