/*
 * Fetches one announcement by id and turns the first entry of the News array into an
 * AnnouncementObject, cached with the base request's entry.
 */
package com.ij.wilma.api.announcements;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementRequest extends WilmaRequest {

    public AnnouncementRequest(SessionState session, RequestParams params, String id) {
        // The id is appended to the path as given.
        super(session, params, "/news/index_json/" + id);
    }

    @Override
    public Response parseResponse(ApiResponse response) throws JSONException {
        JSONObject obj = response.json;

        Announcement ann;
        try {
            // A missing News array or an empty one throws JSONException, which the base
            // parseNetworkResponse turns into a ParseError.
            JSONArray array = obj.getJSONArray("News");
            ann = new Announcement(array.getJSONObject(0));
        } catch (JSONException exception) {
            throw exception;
        }

        Cache.Entry cacheEntry = parseCacheEntry(response.networkResponse);
        return Response.success(new AnnouncementObject(new ResponseData(cacheEntry), ann), cacheEntry);
    }
}
