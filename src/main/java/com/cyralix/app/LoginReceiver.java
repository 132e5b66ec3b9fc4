/*
 * Passes each login event to the ResponseActivity that registers it under "event:login". A
 * response without an error goes to onLoginResponse; otherwise onLoginError gets the response and
 * its error.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilma.api.auth.LoginError;
import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.list.ActivityResultHandler;

final class LoginReceiver extends ActivityResultHandler {

    private ResponseActivity activity;

    LoginReceiver(final ResponseActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        final WilmaResponse response = intent.getParcelableExtra("event:response");
        if (!response.hasError()) {
            activity.onLoginResponse(response);
        } else {
            // The cast expects login errors to be LoginError instances; any other error type would
            // throw ClassCastException here.
            activity.onLoginError(response, (LoginError) response.getError());
        }
    }
}
