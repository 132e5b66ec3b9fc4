package com.ij.wilma.api;

import com.ij.wilma.api.user.User;

/**
 * Parameters of a GET request that bypasses the cached object.
 */
public class RefreshRequestParams extends GetRequestParams {

    public RefreshRequestParams(User user) {
        super(user);
    }

    @Override
    public final boolean isRefresh() {
        return true;
    }
}
