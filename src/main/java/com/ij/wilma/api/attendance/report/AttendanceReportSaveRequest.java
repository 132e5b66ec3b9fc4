/*
 * Posts an attendance report to /attendance/savereport and decides the outcome from the redirect
 * that arrives on the error path. parseErrorObject finds the network response, unwrapping a
 * WilmaError first. It then reads the Location header to choose between returning a save object
 * and returning no object.
 */
package com.ij.wilma.api.attendance.report;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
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
    protected final WilmaObject parseErrorObject(final VolleyError error) {
        final NetworkResponse networkResponse;

        // A WilmaError carries the underlying Volley error, so the response is read from that
        // inner error.
        if (error instanceof WilmaError) {
            networkResponse = ((WilmaError) error).getError().networkResponse;
        } else {
            networkResponse = error.networkResponse;
        }

        // A redirect anywhere other than back to the report page counts as saved
        if (networkResponse != null && networkResponse.headers != null &&
                networkResponse.headers.containsKey("Location")) {
            final String location = networkResponse.headers.get("Location");

            // For example, a Location ending in /attendance/report?format=json yields null, while
            // one ending in /attendance/overview yields an AttendanceReportSaveObject.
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
