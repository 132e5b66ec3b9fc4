package com.ij.wilma.api;

import com.android.volley.NetworkResponse;

import org.json.JSONObject;

/**
 * A network response with its body parsed as JSON.
 */
public final class ApiResponse {

    public final JSONObject json;
    public final NetworkResponse networkResponse;

    public ApiResponse(JSONObject json, NetworkResponse networkResponse) {
        this.json = json;
        this.networkResponse = networkResponse;
    }
}
