/*
 * Fetches the attendance report from /attendance/report and turns the JSON reply into an
 * AttendanceReportObject. parseResponse builds the AttendanceReport model from the response JSON
 * and derives a cache entry from the raw network response. It then bundles both into the result it
 * hands back to Volley.
 */
package com.ij.wilma.api.attendance.report;

import com.android.volley.Response;
import com.android.volley.Cache;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.GetRequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import org.json.JSONObject;

public final class AttendanceReportRequest extends WilmaRequest {
    public AttendanceReportRequest(final SessionState session, final GetRequestParams params) {
        super(session, params, "/attendance/report");
    }

    @Override
    public final Response parseResponse(final ApiResponse apiResponse) {
        final JSONObject json = apiResponse.json;
        final AttendanceReport attendanceReport = new AttendanceReport(json);

        // The one cache entry goes into the result's ResponseData and is also passed to
        // Response.success, so both see the same caching data.
        final Cache.Entry cacheEntry = parseCacheEntry(apiResponse.networkResponse);
        final ResponseData responseData = new ResponseData(cacheEntry);
        final AttendanceReportObject attendanceReportObject = new AttendanceReportObject(responseData,
                attendanceReport);

        return Response.success(attendanceReportObject, cacheEntry);
    }
}
