/*
 * The CREATOR for AttendanceReportBuilder. It rebuilds instances through the Parcel constructor
 * and allocates typed arrays of the requested length.
 */
package com.ij.wilu.app.attendance;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportBuilderCreator implements Parcelable.Creator {

    ReportBuilderCreator() {

    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AttendanceReportBuilder(parcel);
    }

    @Override
    public final Object[] newArray(int length) {
        return new AttendanceReportBuilder[length];
    }

}
