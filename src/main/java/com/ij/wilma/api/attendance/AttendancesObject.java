/*
 * Holds the parsed attendance answer together with the response's cache data. The superclass
 * writes the cache entry into the parcel and the attendances follow it. The parcel constructor
 * reads them back in that order, so the two sides must change together.
 */
package com.ij.wilma.api.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class AttendancesObject extends WilmaObject {

    public static final Parcelable.Creator CREATOR = new AttendancesObjectCreator();

    private Attendances attendances;

    public AttendancesObject(ResponseData responseData, Attendances attendances) {
        super(responseData);
        this.attendances = attendances;
    }

    public AttendancesObject(Parcel parcel) {
        super(parcel);
        attendances = parcel.readParcelable(Attendances.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(attendances, 0);
    }

    public final Attendances getAttendances() {
        return attendances;
    }
}
