/*
 * Parcelable factory that rebuilds an AttendanceExcusesObject through its Parcel constructor and
 * allocates typed arrays of it.
 */
package com.ij.wilma.api.attendance.clear;

import android.os.Parcel;
import android.os.Parcelable;

final class AttendanceExcusesObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        return new AttendanceExcusesObject(p);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AttendanceExcusesObject[size];
    }
}
