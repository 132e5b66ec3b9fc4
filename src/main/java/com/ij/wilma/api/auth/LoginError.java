/*
 * Classifies a failed login from the Volley error it wraps. The constructor sets three flags once,
 * from the error's cause and its network response. isInvalidResponse and isNoConnection instead
 * test the wrapped error's type on each call. The flags are independent, so several can be true at
 * once.
 */
package com.ij.wilma.api.auth;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ij.wilma.api.WilmaError;

import javax.net.ssl.SSLHandshakeException;

public final class LoginError extends WilmaError {
    private boolean oldVersion = false;
    private boolean certificationError = false;
    private boolean invalidCredentials = false;

    public LoginError(final VolleyError error) {
        super(error);

        // A null error leaves all three flags false.
        if (error != null) {
            if (error.getCause() instanceof SSLHandshakeException) {
                this.certificationError = true;
            }

            if (error.networkResponse != null) {
                if (error.networkResponse.statusCode == 404) {
                    this.oldVersion = true;
                }

                if (error.networkResponse.headers != null) {
                    // Any response that has headers but no Set-Cookie counts as bad credentials; a
                    // 404 with no Set-Cookie therefore sets both oldVersion and
                    // invalidCredentials.
                    if (!error.networkResponse.headers.containsKey("Set-Cookie")) {
                        this.invalidCredentials = true;
                    }
                }
            }
        }
    }

    public final boolean isOldVersion() {
        return oldVersion;
    }

    public final boolean isCertificationError() {
        return certificationError;
    }

    public final boolean isInvalidCredentials() {
        return invalidCredentials;
    }

    public final boolean isInvalidResponse() {
        return getError() instanceof ParseError;
    }

    public final boolean isNoConnection() {
        // A timeout is reported the same way as having no connection.
        return getError() instanceof NoConnectionError || getError() instanceof TimeoutError;
    }

    @Override
    public final String toString() {
        // Only the three stored flags are printed; the two type-based checks are left out.
        return "LoginError{" +
                "oldVersion=" + oldVersion +
                ", certificationError=" + certificationError +
                ", invalidCredentials=" + invalidCredentials +
                '}';
    }
}
