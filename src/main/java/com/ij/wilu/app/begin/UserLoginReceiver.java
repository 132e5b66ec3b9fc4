/*
 * Routes "event:login" broadcasts to one UserLoginFragment. It acts only when the "event:owner"
 * extra equals the fragment user's id, so results tagged with any other id are skipped. The
 * WilmaResponse from the "event:response" extra goes to onLoginResponse on success; otherwise its
 * error, cast to LoginError, goes to onLoginError together with the response.
 */
package com.ij.wilu.app.begin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ij.wilma.api.auth.LoginError;
import com.ij.wilu.app.api.WilmaResponse;

/**
 * Delivers login responses of the fragment's user to
 * {@link UserLoginFragment}.
 */
final class UserLoginReceiver extends BroadcastReceiver {
    private UserLoginFragment fragment;

    UserLoginReceiver(final UserLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Get data from result receiver
        final WilmaResponse response = (WilmaResponse) intent
                .getParcelableExtra("event:response");

        // Check that receiver belongs to user.
        if (intent.getLongExtra("event:owner", -1L) == fragment.user
                .getUserId()) {

            if (!response.hasError()) {
                fragment.onLoginResponse(response);
            } else {
                final LoginError error = (LoginError) response.getError();
                fragment.onLoginError(response, error);
            }
        }
    }
}
