package com.ij.wilma.api.auth;

import com.a.a.y;
import com.ij.wilma.api.WilmaError;

import javax.net.ssl.SSLHandshakeException;

public final class LoginError extends WilmaError {
    private boolean oldVersion = false;
    private boolean certificationError = false;
    private boolean invalidCredentials = false;

    public LoginError(final y error) {
        super(error);

        if (error != null) {
            if (error.getCause() instanceof SSLHandshakeException) {
                this.certificationError = true;
            }

            if (error.a != null) {
                if (error.a.a == 404) {
                    this.oldVersion = true;
                }

                if (error.a.c != null) {
                    if (!error.a.c.containsKey("Set-Cookie")) {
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

    @Override
    public final String toString() {
        return "LoginError{" +
                "oldVersion=" + oldVersion +
                ", certificationError=" + certificationError +
                ", invalidCredentials=" + invalidCredentials +
                '}';
    }
}
