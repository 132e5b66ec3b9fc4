/*
 * Wraps a Volley error and sorts it into flags that callers read: expired session, forbidden, auth
 * failure, unknown host, server failure and service unavailable. The one-argument constructor
 * derives each flag from the error's type, its cause and its network response, including a look at
 * a JSON body. The two-argument constructor only marks the session expired. getError returns the
 * wrapped error.
 */
package com.ij.wilma.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley error wrapper, with added ability to check error details
 */
public class WilmaError extends VolleyError {

    private boolean sessionExpired = false;
    private boolean forbidden = false;
    private boolean authError = false;
    private boolean unknownHost = false;
    private boolean serverFailure = false;
    private boolean serviceUnavailable;

    private VolleyError error;

    public WilmaError(VolleyError error) {
        // Passes the wrapped error's network response on to this error. A null error leaves every
        // flag false.
        super(error == null ? null : error.networkResponse);
        this.error = error;

        if (error != null) {
            if (error instanceof ServerError) {
                serverFailure = true;
            }

            if (error.networkResponse != null) {
                NetworkResponse response = error.networkResponse;
                if (response.headers != null) {
                    // The session counts as expired when Set-Cookie resets Wilma2SID to 0.
                    sessionExpired = SessionState.isSessionInvalid(response.headers);
                }

                if (response.data != null) {
                    // A 403 only sets forbidden when the response also has a body.
                    if (response.statusCode == 403) {
                        forbidden = true;
                    }
                    String json = null;
                    try {
                        // Decodes the body in the charset taken from the headers, and falls back
                        // to the platform default when that charset is unsupported.
                        String charset = HttpHeaderParser.parseCharset(response.headers);
                        json = new String(response.data, charset);
                    } catch (UnsupportedEncodingException e) {
                        json = new String(response.data);
                    }

                    try {
                        // A body that is not a JSON object is ignored, so only the flags already
                        // set remain. An error message equal to this text, ignoring case, marks
                        // the session expired even when the cookie did not.
                        JSONObject parsed = new JSONObject(json);
                        JSONObject errorObject = parsed.optJSONObject("error");
                        if (errorObject != null && "Virheellinen avain".equalsIgnoreCase(errorObject.optString("message"))) {
                            sessionExpired = true;
                        }
                    } catch (JSONException e) {
                    }
                }

                // The 503 check runs whether or not the response has a body.
                if (response.statusCode == 503) {
                    serviceUnavailable = true;
                }
            }

            if (error instanceof AuthFailureError) {
                authError = true;
            }

            // A failed host lookup shows up as an UnknownHostException cause.
            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                unknownHost = true;
            }
        }

    }

    /**
     * Marks the session expired without examining the error, so the other flags stay false and no
     * network response is attached.
     */
    public WilmaError(VolleyError error, boolean invalidSession) {
        super();
        this.error = error;
        this.sessionExpired = true;
    }

    public final boolean isSessionExpired() {
        return sessionExpired;
    }

    public final boolean isForbidden() {
        return forbidden;
    }

    public final boolean isAuthError() {
        return authError;
    }

    public final VolleyError getError() {
        return error;
    }

    public final boolean isUnknownHost() {
        return unknownHost;
    }

    public final boolean isServerFailure() {
        return serverFailure;
    }

    public final boolean isServiceUnavailable() {
        return serviceUnavailable;
    }
}
