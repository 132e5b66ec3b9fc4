/*
 * Builds GET parameters and fixes the method to GET; each shorter constructor chains to the widest
 * one.
 */
package com.ij.wilma.api;

import com.android.volley.Request;
import com.ij.wilma.api.user.User;

import java.util.Map;

/**
 * Parameters of a GET request.
 */
public class GetRequestParams extends RequestParams {

    public GetRequestParams(User user) {
        // Caching and retrying server errors both default to on, and the null header and parameter
        // maps become empty maps in RequestParams.
        this(user, true, true);
    }

    public GetRequestParams(User user, boolean shouldCache, boolean retryServerErrors) {
        this(user, shouldCache, retryServerErrors, null, null);
    }

    public GetRequestParams(User user, boolean shouldCache, boolean retryServerErrors, Map headers, Map params) {
        super(user, Request.Method.GET, headers, params);
        setShouldCache(shouldCache);
        setShouldRetryServerErrors(retryServerErrors);
    }
}
