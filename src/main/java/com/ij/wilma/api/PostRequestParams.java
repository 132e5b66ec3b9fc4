package com.ij.wilma.api;

import com.android.volley.Request;
import com.ij.wilma.api.user.User;

import java.util.Map;

/**
 * Parameters of a POST request; posts are not cached.
 */
public class PostRequestParams extends RequestParams {

    public PostRequestParams(User user) {
        this(user, null, null);
    }

    public PostRequestParams(User user, Map headers, Map params) {
        super(user, Request.Method.POST, headers, params);
        setShouldCache(false);
    }
}
