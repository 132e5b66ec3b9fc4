/*
 * Posts to /logout for the session's user, with caching and retry turned off. Any error response
 * ends in a cleared session and a LogoutObject.
 */
package com.ij.wilma.api.auth;

import com.android.volley.VolleyError;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.PostRequestParams;
import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaObject;

public final class LogoutRequest extends ObjectRequest {
    public LogoutRequest(final SessionState session) {
        super(session, new PostRequestParams(session.getUser()), "/logout");

        // With caching off, each logout goes to the server instead of being answered from the
        // cache.
        setShouldCache(false);
        setRetryEnabled(false);
    }

    @Override
    protected final WilmaObject parseErrorObject(final VolleyError error) {
        getSession().clearSession();
        return new LogoutObject((ResponseData) null);
    }
}
