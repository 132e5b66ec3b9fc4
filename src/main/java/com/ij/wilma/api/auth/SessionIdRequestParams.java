/*
 * GET parameters for the session id request, passing null or false for all five superclass
 * arguments.
 */
package com.ij.wilma.api.auth;

import com.ij.wilma.api.GetRequestParams;

public class SessionIdRequestParams extends GetRequestParams {
    public SessionIdRequestParams() {
        super(null, false, false, null, null);
    }
}
