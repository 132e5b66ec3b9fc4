/*
 * Fetches the messaging recipient list as JSON, parses it into a Recipients tree, and delivers it
 * through Volley inside a RecipientsObject together with cache metadata.
 */
package com.ij.wilma.api.messages;

import com.android.volley.Response;
import com.android.volley.Cache;
import com.ij.wilma.api.ApiResponse;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaRequest;
import com.ij.wilma.api.messages.recipients.Recipients;

public final class RecipientsRequest extends WilmaRequest {

    public RecipientsRequest(final SessionState sessionState, final RequestParams requestParams) {
        super(sessionState, requestParams, "/messages/recipients?format=json");
    }

    @Override
    public final Response parseResponse(final ApiResponse response) {
        // The whole JSON body goes to Recipients, which builds every nested record list; the one
        // cache entry is passed to ResponseData and also handed back to Volley.
        final Recipients recipients = new Recipients(response.json);
        final Cache.Entry cacheEntry = parseCacheEntry(response.networkResponse);
        return Response.success(new RecipientsObject(new ResponseData(cacheEntry), recipients), cacheEntry);
    }

}
