package com.ij.wilma.api.attendance.report;

import com.a.a.k;
import com.a.a.y;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;
import com.ij.wilma.api.ObjectRequest;

public final class AttendanceReportSaveRequest extends ObjectRequest {
    public AttendanceReportSaveRequest(final SessionState session, final AttendanceReportSaveRequestParams params) {
        super(session, params, "/attendance/savereport");
    }

    @Override
    protected final WilmaObject parseError(final y error) {
        final k networkResponse;

        if (error instanceof WilmaError) {
            networkResponse = ((WilmaError) error).getError().a;
        } else {
            networkResponse = error.a;
        }

        // A redirect anywhere other than back to the report page counts as saved
        if (networkResponse != null && networkResponse.c != null &&
                networkResponse.c.containsKey("Location")) {
            final String location = networkResponse.c.get("Location");

            if (location.endsWith("/attendance/report?format=json")) {
                return null;
            } else {
                return new AttendanceReportSaveObject((ResponseData) null);
            }
        } else {
            return null;
        }
    }
}
