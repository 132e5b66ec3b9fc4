/*
 * Turns the overview JSON into an OverviewObject, paired with a cache entry parsed from the
 * network response; the user comes from the request parameters, not from the JSON.
 */
package com.ij.wilma.api.overview;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;

import org.json.JSONObject;

/**
 * Requests the overview from "/index_json".
 */
public class OverviewRequest extends WilmaRequest {

	public OverviewRequest(SessionState sessionState, RequestParams requestParams) {
		super(sessionState, requestParams, "/index_json");
	}

	/**
	 * @param response  ApiResponse of this request
	 * @return  A pair of WilmaObject and Cache
	 */
	@Override
	public Response parseResponse(ApiResponse response) {
		JSONObject responseJson = response.json;
		Cache.Entry cache = parseCacheEntry(response.networkResponse);
		OverviewObject responseObject = new OverviewObject(new ResponseData(cache), responseJson, getRequestParams().getUser());
		// ApiVersion is stored in the session only when the key is present; a present but
		// non-numeric value falls back to 2 through optInt.
		if (responseJson.has("ApiVersion")) {
			getSession().setStatusCode(responseJson.optInt("ApiVersion", 2));
		}

		return Response.success(responseObject, cache);
	}

	/**
	 * @return  60000
	 */
	@Override
	public final long getCacheTtl() {
		return 60000;
	}
}
