/*
 * Sends the login to /login and treats the error-path response as the place where a session is
 * granted. parseErrorObject looks for a Wilma2SID cookie in Set-Cookie, stores its value on the
 * shared SessionState and returns a LoginObject. If no such cookie is found, it returns null.
 * Failed responses are wrapped as LoginError so callers can classify them.
 */
package com.ij.wilma.api.auth;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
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
    protected final WilmaObject parseErrorObject(final VolleyError error) {
        final NetworkResponse networkResponse;

        if (error instanceof WilmaError) {
            networkResponse = ((WilmaError) error).getError().networkResponse;
        } else {
            networkResponse = error.networkResponse;
        }

        if (networkResponse != null && networkResponse.headers != null && networkResponse.headers.containsKey("Set-Cookie")) {
            final String setCookie = networkResponse.headers.get("Set-Cookie");
            // Parts are not trimmed, so in "Wilma2SID=abc; path=/" only the first part matches the
            // name, and abc becomes the session id.
            final String[] parts = setCookie.split(";");

            String sessionId = null;

            // Pick the Wilma2SID value out of the cookie header
            for (String part : parts) {
                final String[] nameValue = part.split("=");

                // If the name appears more than once in the header, the last value found wins.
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
    protected final WilmaError wrapError(final NetworkResponse networkResponse) {
        // The response is first wrapped in an AuthFailureError, so LoginError can inspect its
        // status code and headers.
        return new LoginError(new AuthFailureError(networkResponse));
    }
}
