/*
 * Fetches the announcement list and wraps every News entry as an AnnouncementHeader inside an
 * AnnouncementHeadersObject.
 */
package com.ij.wilma.api.announcements;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementsRequest extends WilmaRequest {

    public AnnouncementsRequest(SessionState session, RequestParams params) {
        super(session, params, "/news/index_json");
    }

    @Override
    public Response parseResponse(ApiResponse response) {

        List headers;
        JSONObject jsonResponse = response.json;
        // Unlike the single-announcement request, a malformed list still succeeds with an empty
        // list rather than failing, and that empty result is cached too.
        try {
            JSONArray array = jsonResponse.getJSONArray("News");

            // Sized to the array so adding the entries never grows the list.
            headers = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                headers.add(
                        new AnnouncementHeader(
                        array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            headers = Collections.emptyList();
        }
        
        // The cache entry keeps the raw bytes and expires five minutes after the server date
        // unless getCacheTtl is overridden.
        Cache.Entry cacheEntry = parseCacheEntry(response.networkResponse);
        return Response.success(new AnnouncementHeadersObject(new ResponseData(cacheEntry), headers), cacheEntry);
    }
}
