/*
 * Parcelable creator registered as AttendanceReportSaveObject.CREATOR; it rebuilds instances from
 * a Parcel and allocates typed arrays for array reads.
 */
package com.ij.wilma.api.attendance.report;

import android.os.Parcel;
import android.os.Parcelable;

final class AttendanceReportSaveObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new AttendanceReportSaveObject(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new AttendanceReportSaveObject[size];
    }
}
