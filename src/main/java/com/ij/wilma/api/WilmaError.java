package com.ij.wilma.api;

import android.support.v4.app.g;

import com.a.a.k;
import com.a.a.l;
import com.a.a.y;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley error wrapper, with added ability to check error details
 */
public class WilmaError extends y {

    private boolean sessionExpired = false;
    private boolean forbidden = false;
    private boolean authError = false;
    private boolean unknownHost = false;
    private boolean serverFailure = false;
    private boolean serviceUnavailable;

    private y error;

    public WilmaError(y error) {
        super(error == null ? null : error.a);
        this.error = error;

        if (error != null) {
            if (error instanceof l) {
                serverFailure = true;
            }

            if (error.a != null) {
                k response = error.a;
                if (response.c != null) {
                    sessionExpired = SessionState.isSessionInvalid(response.c);
                }

                if (response.b != null) {
                    if (response.a == 403) {
                        forbidden = true;
                    }
                    String json = null;
                    try {
                        String charset = g.a(response.c);
                        json = new String(response.b, charset);
                    } catch (UnsupportedEncodingException e) {
                        json = new String(response.b);
                    }

                    try {
                        JSONObject parsed = new JSONObject(json);
                        JSONObject errorObject = parsed.optJSONObject("error");
                        if (errorObject != null && "Virheellinen avain".equalsIgnoreCase(errorObject.optString("message"))) {
                            sessionExpired = true;
                        }
                    } catch (JSONException e) {
                    }
                }

                if (response.a == 503) {
                    serviceUnavailable = true;
                }
            }

            if (error instanceof l) {
                authError = true;
            }

            if (error.getCause() != null && error.getCause() instanceof UnknownHostException) {
                unknownHost = true;
            }
        }

    }

    public WilmaError(y error, boolean invalidSession) {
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

    public final y getError() {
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
