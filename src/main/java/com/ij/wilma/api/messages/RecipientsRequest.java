package com.ij.wilma.api.messages;

import com.a.a.r;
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
    public final r parseNetworkResponse(final ApiResponse response) {
        final Recipients recipients = new Recipients(response.json);
        final com.a.a.c cacheEntry = parseCacheEntry(response.networkResponse);
        return r.a(new RecipientsObject(new ResponseData(cacheEntry), recipients), cacheEntry);
    }

}
