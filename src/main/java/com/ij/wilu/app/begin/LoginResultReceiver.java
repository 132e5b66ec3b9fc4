/*
 * Routes "event:login" broadcasts to a LoginFragment. It reads the WilmaResponse from the
 * "event:response" extra and acts only when the "event:owner" extra is -1, which is also the
 * default when that extra is missing, so results tagged with any other id are ignored here. On
 * success it calls showPinEntry; on failure it casts the response's error to LoginError and passes
 * it to onLoginResult.
 */
package com.ij.wilu.app.begin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ij.wilma.api.auth.LoginError;
import com.ij.wilu.app.api.WilmaResponse;

/**
 * Delivers login responses to {@link LoginFragment}.
 */
final class LoginResultReceiver extends BroadcastReceiver {
    private LoginFragment activity;

    LoginResultReceiver(final LoginFragment context) {
        super();
        this.activity = context;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final WilmaResponse response = (WilmaResponse) intent
                .getParcelableExtra("event:response");

        if (intent.getLongExtra("event:owner", -1L) == -1L) {
            if (!response.hasError()) {
                // Login was successful.
                activity.showPinEntry();
            } else {
                // Failed to login.
                // Get error data
                final LoginError error = (LoginError) response.getError();
                // Inform fragment
                activity.onLoginResult(error);
            }
        }
    }
}
