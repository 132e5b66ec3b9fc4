/*
 * Turns "event:login" into SessionActivity callbacks: onLoggedIn when the response has no error,
 * and onLoginError otherwise. A missing response extra would make hasError throw.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.list.ActivityResultHandler;

final class SessionLoginReceiver extends ActivityResultHandler {

    private SessionActivity activity;

    SessionLoginReceiver(final SessionActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        final WilmaResponse response = intent.getParcelableExtra("event:response");
        if (!response.hasError()) {
            activity.onLoggedIn();
        } else {
            activity.onLoginError();
        }
    }
}
