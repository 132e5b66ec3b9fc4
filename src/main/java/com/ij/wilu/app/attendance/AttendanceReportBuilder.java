/*
 * Holds the pieces of an attendance report being assembled: a report, an excuse and a selection
 * key. It can be written to and rebuilt from a Parcel. The Parcel constructor reads fields in the
 * same order writeToParcel writes them (report, excuse, key), so a change to one side must be
 * matched on the other.
 */
package com.ij.wilu.app.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.attendance.report.AttendanceReport;

public class AttendanceReportBuilder implements Parcelable {

    /**
     * Android uses this to rebuild instances; it delegates to the Parcel constructor below.
     */
    public static final Creator CREATOR = new ReportBuilderCreator();

    private AttendanceReport report;
    private Excuse excuse;
    private String selectionKey;

    public AttendanceReportBuilder() {
    }

    public AttendanceReportBuilder(Parcel parcel) {
        // The read order must stay report, excuse, key to match writeToParcel.
        report = parcel.readParcelable(getClass().getClassLoader());
        excuse = parcel.readParcelable(getClass().getClassLoader());
        selectionKey = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written with flags 0; any field may be null.
        parcel.writeParcelable(report, 0);
        parcel.writeParcelable(excuse, 0);
        parcel.writeString(selectionKey);
    }

    public final Excuse getExcuse() {
        return excuse;
    }

    public final void setExcuse(Excuse excuse) {
        this.excuse = excuse;
    }

    public final String getSelectionKey() {
        return selectionKey;
    }

    public final void setSelectionKey(String selectionKey) {
        this.selectionKey = selectionKey;
    }

    public final void setReport(AttendanceReport report) {
        this.report = report;
    }

    public final AttendanceReport getReport() {
        return report;
    }
}
