/*
 * Parses the overview like its parent, then builds a MainUser from the same JSON and installs it
 * in the session, in the returned overview object and in the request parameters, so later requests
 * built from those parameters carry it.
 */
package com.ij.wilma.api.overview;

import com.android.volley.Response;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.user.MainUser;

import org.json.JSONObject;

public final class MainOverviewRequest extends OverviewRequest {

	public MainOverviewRequest(SessionState sessionState, RequestParams requestParams) {
		super(sessionState, requestParams);
	}

	/**
	 * @param response  ApiResponse from a {@link MainOverviewRequest}
	 * @return  A pair of WilmaObject and Cache
	 */
	@Override
	public final Response parseResponse(ApiResponse response) {
		// The parent runs first, so the FormKey it sets goes onto the user held before this call;
		// the MainUser built below then replaces that user.
		Response response2 = super.parseResponse(response);
		JSONObject responseJson = response.json;
		MainUser user = new MainUser(responseJson);
		getSession().setUser(user);
		((OverviewObject) response2.result).setUser(user);
		getRequestParams().setUser(user);

		return response2;
	}

}
