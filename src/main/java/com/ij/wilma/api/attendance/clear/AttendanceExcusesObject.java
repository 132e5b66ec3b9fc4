/*
 * Wraps response metadata together with the list of excuses returned by the server, and parcels
 * both: the base class writes its part first, then the list follows.
 */
package com.ij.wilma.api.attendance.clear;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

import java.util.ArrayList;
import java.util.List;

public class AttendanceExcusesObject extends WilmaObject {

    private List excuses;

    public AttendanceExcusesObject(ResponseData response, List excuses) {
        super(response);
        this.excuses = excuses;
    }

    public final List getExcuses() {
        return this.excuses;
    }

    /**
     * Reads the base data first and the list second, matching writeToParcel; the class loader lets
     * readList rebuild the Excuse elements.
     */
    public AttendanceExcusesObject(Parcel parcel) {
        super(parcel);
        this.excuses = new ArrayList();
        parcel.readList(this.excuses, getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(this.excuses);
    }

    public static final Parcelable.Creator CREATOR = new AttendanceExcusesObjectCreator();
}
