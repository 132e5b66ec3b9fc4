/*
 * Builds a Volley request from a path and RequestParams against the authenticated user's server,
 * optionally under a user's URL path. Parameters and headers merge the session entries, then the
 * request entries, then a per-user form key. parseNetworkResponse rejects reset sessions and
 * failed logins before handing the JSON to the subclass's parseResponse, and every failure is
 * reported as a WilmaError. Listeners are set after construction and receive either the
 * WilmaObject or the error. parseCacheEntry builds cache entries that last getCacheTtl past the
 * server date.
 */
package com.ij.wilma.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ij.wilma.api.user.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * <p>Base class for all vanilla JSON Wilma API requests.</p>
 * <p>Does URL building, adds the session parameters, parses responses to JSONObjects
 * and does minimal error checking (whether session is still active or whether
 * the login failed).</p>
 */
public abstract class WilmaRequest extends Request {

    private RequestParams params;
    private SessionState session;
    private Response.Listener listener;
    private Response.ErrorListener errorListener;

    /**
     * The URL is the server URL, then the user's URL path when params names a user, then path; for
     * server S, user path U and path P it is S+U+P. Volley's own error listener is given as null
     * because this class keeps its own listeners.
     */
    public WilmaRequest(SessionState session, RequestParams params, String path) {
        super(params.getMethod(), (params.getUser() != null ?
                session.getClient().getAuthUser().getServerUrl() + params.getUser().getUrlPath()
                : session.getClient().getAuthUser().getServerUrl()) + path, null);
        this.session = session;
        this.params = params;
        setShouldCache(params.shouldCache());
    }
    
    public final SessionState getSession() {
        return session;
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        return new WilmaError(volleyError);
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        // A null ApiResponse falls through to the ParseError at the end.
        ApiResponse json = DateUtils2.parseApiResponse(response);
        if (json != null) {

            // A reset session cookie and a LoginResult of "failed" (any case) both produce an
            // expired-session error before the subclass sees the body.
            if (SessionState.isSessionInvalid(json.networkResponse.headers)) {
                return Response.error(
                        new WilmaError(
                        new AuthFailureError(json.networkResponse), true));
            } else if (json.json != null && json.json.optString("LoginResult", "").equalsIgnoreCase("failed")) {
                return Response.error(
                        new WilmaError(
                        new AuthFailureError(json.networkResponse), true));
            }

            try {
                // A JSONException from the subclass is dropped here and reported as a ParseError
                // below.
                return parseResponse(json);
            } catch (JSONException e) {
            }
        }

        return Response.error(new WilmaError(new ParseError(response)));
    }

    public abstract Response parseResponse(ApiResponse response) throws JSONException;

    /**
     * Without a listener the result is discarded.
     */
    protected void deliverObject(WilmaObject obj) {
        if (listener != null) {
            listener.onResponse(obj);
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverObject((WilmaObject) response);
    }

    @Override
    public final Map getParams() throws AuthFailureError {
        // Later putAll calls overwrite earlier keys: request params win over session params, and
        // FormKey overwrites both.
        Map params = new HashMap();

        // Session keys
        params.putAll(session.getBaseParams());

        // Request specific params
        params.putAll(this.params.getParams());

        // Forms specific parameter
        User user = this.params.getUser();
        if (user != null) {
            // The form key comes from the logged-in user's entry that matches the target user's
            // Primus id, so session.getUser must be set before a user-scoped request is sent.
            params.put("FormKey", session.getUser().findUserById(user.getPrimusId()).getFormKey());
        }

        return params;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        headers.putAll(session.getHeaders());
        // Same precedence as getParams: request headers override session headers, and FormKey
        // overrides both.
        headers.putAll(params.getHeaders());

        User user = this.params.getUser();
        if (user != null) {
        	headers.put("FormKey", session.getUser().findUserById(user.getPrimusId()).getFormKey());
        }
        
        return headers;
    }

    @Override
    public final int getMethod() {
        return params.getMethod();
    }

    @Override
    public void deliverError(VolleyError error) {
        // The superclass was given a null listener, so callers get errors through the listener set
        // by setErrorListener.
        super.deliverError(error);
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public final void setListener(Response.Listener listener) {
        this.listener = listener;
    }

    public final void setErrorListener(Response.ErrorListener listener) {
        this.errorListener = listener;
    }

    public final boolean shouldRetryServerErrors() {
        return params.shouldRetryServerErrors();
    }

    /**
     * Changes the RequestParams object itself, so any other request built from the same params
     * sees the change.
     */
    public final Request setRetryEnabled(boolean state) {
        params.setShouldRetryServerErrors(state);
        return this;
    }

    public final RequestParams getRequestParams() {
        return params;
    }

    public final Response.Listener getListener() {
        return listener;
    }

    public final Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * Without a Date header, both expiries and serverDate stay 0. With server time T, both become
     * T + 300000 ms under the default getCacheTtl. response.headers must not be null.
     */
    public final Cache.Entry parseCacheEntry(NetworkResponse response) {
        long now = 0;
        long softExpire = 0;
        long ttl = 0;

        String serverDate;
        if ((serverDate = response.headers.get("Date")) != null) {
            now = HttpHeaderParser.parseDateAsEpoch(serverDate);
            ttl = now + getCacheTtl();
            softExpire = ttl;
        }

        Cache.Entry cacheEntry = new Cache.Entry();
        cacheEntry.data = response.data;
        cacheEntry.etag = response.headers.get("ETag");
        cacheEntry.softTtl = ttl;
        cacheEntry.ttl = softExpire;
        cacheEntry.serverDate = serverDate == null ? 0 : now;
        cacheEntry.responseHeaders = response.headers;

        return cacheEntry;
    }

    /**
     * Subclasses override this to change how long their parsed responses stay cached.
     */
    public long getCacheTtl() {
        // 5 minutes
        return 5 * 60 * 1000;
    }
}
