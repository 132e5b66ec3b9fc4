/*
 * Parcelable factory that rebuilds an AttendanceSaveClearObject through its Parcel constructor and
 * allocates typed arrays of it.
 */
package com.ij.wilma.api.attendance.clear;

import android.os.Parcel;
import android.os.Parcelable;

final class AttendanceSaveClearObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        return new AttendanceSaveClearObject(p);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AttendanceSaveClearObject[size];
    }
}
