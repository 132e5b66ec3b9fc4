/*
 * Result object for a saved excuse; it carries no data of its own beyond what the base class
 * parcels.
 */
package com.ij.wilma.api.attendance.clear;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class AttendanceSaveClearObject extends WilmaObject {

    public AttendanceSaveClearObject(ResponseData response) {
        super((ResponseData)null);
    }

    /**
     * Restores only the base-class state.
     */
    public AttendanceSaveClearObject(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator CREATOR = new AttendanceSaveClearObjectCreator();

}
