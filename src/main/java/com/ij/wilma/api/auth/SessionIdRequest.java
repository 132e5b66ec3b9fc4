package com.ij.wilma.api.auth;

import com.a.a.k;
import com.a.a.r;
import com.a.a.y;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionIdRequest extends WilmaRequest {
    public SessionIdRequest(final SessionState session, final SessionIdRequestParams params) {
        super(session, params, "/index_json");
    }

    @Override
    public final r parseResponse(final ApiResponse response) {
        return null;
    }

    @Override
    public final r parseNetworkResponse(final k networkResponse) {
        String responseString;

        try {
            responseString = new String(networkResponse.b, android.support.v4.app.g.a(networkResponse.c));
        } catch (UnsupportedEncodingException e) {
            responseString = new String(networkResponse.b);
        }

        r returnValue;

        try {
            final JSONObject json = new JSONObject(responseString);
            final com.a.a.c cacheEntry = android.support.v4.app.g.a(networkResponse);
            final SessionIdObject sessionObject = new SessionIdObject(null, json.getString("SessionID"));

            returnValue = r.a(sessionObject, cacheEntry);
        } catch (JSONException e) {
            returnValue = r.a(new LoginError(new com.a.a.m(networkResponse)));
        }

        return returnValue;
    }

    @Override
    public final y handleError(final y error) {
        error.printStackTrace();

        return new LoginError(error);
    }
}
