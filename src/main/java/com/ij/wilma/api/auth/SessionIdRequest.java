/*
 * Requests /index_json and extracts the SessionID field from its JSON body. parseNetworkResponse
 * does all the decoding itself, so it never calls parseResponse, which returns null. Malformed
 * bodies and network failures both come back as LoginError.
 */
package com.ij.wilma.api.auth;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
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
    public final Response parseResponse(final ApiResponse response) {
        return null;
    }

    @Override
    public final Response parseNetworkResponse(final NetworkResponse networkResponse) {
        String responseString;

        try {
            // The charset comes from the response headers; if Java does not support it, the bytes
            // are decoded with the platform default instead.
            responseString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException e) {
            responseString = new String(networkResponse.data);
        }

        Response returnValue;

        try {
            final JSONObject json = new JSONObject(responseString);
            final Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
            // A missing SessionID key throws JSONException just as malformed JSON does, so both
            // become a ParseError, and LoginError.isInvalidResponse reports that as true.
            final SessionIdObject sessionObject = new SessionIdObject(null, json.getString("SessionID"));

            returnValue = Response.success(sessionObject, cacheEntry);
        } catch (JSONException e) {
            returnValue = Response.error(new LoginError(new ParseError(networkResponse)));
        }

        return returnValue;
    }

    @Override
    public final VolleyError parseNetworkError(final VolleyError error) {
        // The stack trace is printed before wrapping, so every network failure is also written to
        // standard error.
        error.printStackTrace();

        return new LoginError(error);
    }
}
