/*
 * Posts a composed message as a form body to the compose endpoint and reads the outcome from a
 * redirect. getBody merges the stored form fields with the request parameters and encodes them as
 * ISO-8859-1. parseErrorObject inspects the error response's Location header and returns a
 * ComposeObject only for a redirect that leads away from the compose form.
 */
package com.ij.wilma.api.messages.compose;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.AuthFailureError;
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
    protected final WilmaObject parseErrorObject(final VolleyError volleyError) {
        // For a WilmaError the wrapped error's response replaces the outer one, because the
        // headers to inspect belong to the wrapped response.
        NetworkResponse networkResponse = volleyError.networkResponse;
        if (volleyError instanceof WilmaError) {
            networkResponse = ((WilmaError) volleyError).getError().networkResponse;
        }

        if (networkResponse != null && networkResponse.headers != null) {
            final Map headers = networkResponse.headers;
            if (headers.containsKey("Location")) {
                final String locationHeader = (String) headers.get("Location");
                // redirected somewhere other than back to the compose form
                if (!locationHeader.endsWith("/messages/compose")) {
                    // Any other redirect target yields a ComposeObject with null data and a true
                    // flag; a redirect back to the form, a missing header or a missing response
                    // all yield null.
                    return new ComposeObject(null, true);
                }
            }
        }
        return null;
    }

    public ComposeRequest(final SessionState sessionState, final ComposeRequestParams requestParams) {
        super(sessionState, requestParams, "/messages/compose");
        // The fields are captured once here, and getBody reads them again on every call.
        this.fields = requestParams.getFields();
    }

    @Override
    public final byte[] getBody() {
        final FormBody formBody = new FormBody();
        // The stored fields are added first, then every getParams entry is appended after them.
        formBody.putAll(fields);

        try {
            final Map params = getParams();
            for (final String paramName : (Set<String>) params.keySet()) {
                formBody.add(paramName, (String) params.get(paramName));
            }
        } catch (final AuthFailureError e) {
            // does nothing
        }

        // The charset chosen here sets how every non-ASCII character of the body is turned into
        // bytes.
        return formBody.encode("ISO-8859-1");
    }

}
