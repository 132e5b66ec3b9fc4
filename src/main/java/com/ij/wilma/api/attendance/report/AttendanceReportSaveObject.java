/*
 * Result object that marks a saved attendance report. It has no fields of its own, so
 * WilmaObject's Parcel constructor and writing do all the parcelling, and its CREATOR rebuilds it
 * through that path.
 */
package com.ij.wilma.api.attendance.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class AttendanceReportSaveObject extends WilmaObject {
    public static final Parcelable.Creator CREATOR = new AttendanceReportSaveObjectCreator();

    public AttendanceReportSaveObject(final ResponseData responseData)  {
        super((ResponseData) null);
    }

    public AttendanceReportSaveObject(final Parcel parcel) {
        super(parcel);
    }
}
