/*
 * POST parameters for saving an attendance report. The constructor stores the excuse, text and
 * date and copies them into the form map under type, text and ReportDate; writeToParcel appends
 * them after the superclass data.
 */
package com.ij.wilma.api.attendance.report;

import android.os.Parcel;

import com.ij.wilma.api.PostRequestParams;
import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.user.User;

public class AttendanceReportSaveRequestParams extends PostRequestParams {
    private Excuse excuse;
    private String text;
    private String reportDate;

    public AttendanceReportSaveRequestParams(final User user, final Excuse excuse, final String text,
                                             final String reportDate) {
        super(user);

        this.excuse = excuse;
        this.text = text;
        this.reportDate = reportDate;

        // excuse must be non-null, since its id is read here to fill the type field.
        this.getParams().put("type", excuse.getId());
        this.getParams().put("text", text);
        this.getParams().put("ReportDate", reportDate);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);

        // These are written in the order excuse, text, date, after the superclass fields, and any
        // reader must read them back in that order.
        parcel.writeParcelable(excuse, 0);
        parcel.writeString(text);
        parcel.writeString(reportDate);
    }
}
