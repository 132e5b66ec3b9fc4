package com.ij.wilma.api;

import com.ij.wilma.api.auth.AuthUser;

/**
 * The Wilma server of an account and the language its requests ask for.
 */
public final class WilmaClient {

    private final AuthUser authUser;
    private ApiRegion language;

    public WilmaClient(AuthUser authUser, ApiRegion language) {
        this.authUser = authUser;
        this.language = language;
    }

    public final AuthUser getAuthUser() {
        return authUser;
    }

    public final ApiRegion getLanguage() {
        return language;
    }

    public final void setLanguage(ApiRegion language) {
        this.language = language;
    }
}
