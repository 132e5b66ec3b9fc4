/*
 * Carries one attendance report and the cache data of its response as a single Parcelable for
 * passing between screens. The base class writes and reads the cache entry first, and the report
 * always comes after it in the parcel.
 */
package com.ij.wilma.api.attendance.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class AttendanceReportObject extends WilmaObject {

    public static final Parcelable.Creator CREATOR = new AttendanceReportObjectCreator();

    private AttendanceReport report;

    public AttendanceReportObject(ResponseData responseData, AttendanceReport report) {
        super(responseData);
        this.report = report;
    }

    public AttendanceReportObject(Parcel parcel) {
        super(parcel);
        report = parcel.readParcelable(AttendanceReport.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(report, 0);
    }

    public final AttendanceReport getReport() {
        return report;
    }
}
