/*
 * Requests "/attendance" and builds an AttendanceExcusesObject from the Excuses array in the JSON
 * reply. Parsing never fails the request: a missing array or malformed JSON both give an empty
 * list. The result is delivered as a success carrying the parsed cache entry.
 */
package com.ij.wilma.api.attendance.clear;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.attendance.Excuse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttendanceExcusesRequest extends WilmaRequest {
    public AttendanceExcusesRequest(SessionState sessionState, RequestParams requestParams) {
        super(sessionState, requestParams, "/attendance");
    }

    @Override
    public final Response parseResponse(ApiResponse response) {
        JSONObject json = response.json;
        List excuses = null;
        try {
            // has() is also true when the key maps to JSON null; getJSONArray then throws
            // JSONException, and the catch below handles it.
            if (json.has("Excuses")) {
                JSONArray jsonArray = json.getJSONArray("Excuses");
                List list = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jSONObject = jsonArray.getJSONObject(i);
                    Excuse excuse = new Excuse(jSONObject);
                    list.add(excuse);
                }
                excuses = list;
            } else {
                excuses = Collections.emptyList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            excuses = Collections.emptyList();
        }

        Cache.Entry cacheEntry = parseCacheEntry(response.networkResponse);
        return Response.success(new AttendanceExcusesObject(new ResponseData(cacheEntry), excuses), cacheEntry);
    }
}
