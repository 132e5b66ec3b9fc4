package com.ij.wilma.api.auth;

import com.a.a.k;
import com.a.a.y;
import com.ij.wilma.api.ObjectRequest;
import com.ij.wilma.api.RequestParams;
import com.ij.wilma.api.SessionState;
import com.ij.wilma.api.WilmaError;
import com.ij.wilma.api.WilmaObject;

public final class LoginRequest extends ObjectRequest {
    public LoginRequest(final SessionState session, final RequestParams params) {
        super(session, params, "/login");
    }

    @Override
    protected final WilmaObject parseError(final y error) {
        final k networkResponse;

        if (error instanceof WilmaError) {
            networkResponse = ((WilmaError) error).getError().a;
        } else {
            networkResponse = error.a;
        }

        if (networkResponse != null && networkResponse.c != null && networkResponse.c.containsKey("Set-Cookie")) {
            final String setCookie = networkResponse.c.get("Set-Cookie");
            final String[] parts = setCookie.split(";");

            String sessionId = null;

            // Pick the Wilma2SID value out of the cookie header
            for (String part : parts) {
                final String[] nameValue = part.split("=");

                if (nameValue[0].equals("Wilma2SID")) {
                    sessionId = nameValue[1];
                }
            }

            if (sessionId != null) {
                final SessionState session = getSession();
                session.setSessionCookie(sessionId);

                return new LoginObject(null, true);
            }
        }

        return null;
    }

    @Override
    protected final WilmaError wrapError(final k networkResponse) {
        return new LoginError(new com.a.a.a_2(networkResponse));
    }
}
