/*
 * Fetches the attendance index from "/attendance/index_json" and turns the JSON reply into an
 * AttendancesObject that wraps the parsed Attendances plus response metadata.
 */
package com.ij.wilma.api.attendance;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import org.json.JSONObject;

public final class AttendanceIndexRequest extends WilmaRequest {
    public AttendanceIndexRequest(SessionState sessionState, RequestParams requestParams) {
        super(sessionState, requestParams, "/attendance/index_json");
    }

    @Override
    public final Response parseResponse(ApiResponse response) {
        JSONObject json = response.json;
        Attendances attendances = new Attendances(json);
        // One parsed cache entry is used twice, inside ResponseData and as the cache entry handed
        // to Volley.
        Cache.Entry cacheEntry = this.parseCacheEntry(response.networkResponse);
        return Response.success(new AttendancesObject(new ResponseData(cacheEntry), attendances), cacheEntry);
    }
}
