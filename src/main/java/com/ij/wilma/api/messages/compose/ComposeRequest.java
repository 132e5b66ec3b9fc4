package com.ij.wilma.api.messages.compose;

import com.a.a.y;
import com.ij.wilma.api.FormBody;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

import java.util.Map;
import java.util.Set;

public final class ComposeRequest extends ObjectRequest {

    private FormBody fields;

    @Override
    protected final WilmaObject handleRedirect(final y volleyError) {
        com.a.a.k networkResponse = volleyError.a;
        if (volleyError instanceof WilmaError) {
            networkResponse = ((WilmaError) volleyError).getError().a;
        }

        if (networkResponse != null && networkResponse.c != null) {
            final Map headers = networkResponse.c;
            if (headers.containsKey("Location")) {
                final String locationHeader = (String) headers.get("Location");
                // redirected somewhere other than back to the compose form
                if (!locationHeader.endsWith("/messages/compose")) {
                    return new ComposeObject(null, true);
                }
            }
        }
        return null;
    }

    public ComposeRequest(final SessionState sessionState, final ComposeRequestParams requestParams) {
        super(sessionState, requestParams, "/messages/compose");
        this.fields = requestParams.getFields();
    }

    @Override
    public final byte[] l() {
        final FormBody formBody = new FormBody();
        formBody.putAll(fields);

        try {
            final Map params = j();
            for (final String paramName : (Set<String>) params.keySet()) {
                formBody.add(paramName, (String) params.get(paramName));
            }
        } catch (final com.a.a.a_2 e) {
            // does nothing
        }

        return formBody.encode("ISO-8859-1");
    }

}
