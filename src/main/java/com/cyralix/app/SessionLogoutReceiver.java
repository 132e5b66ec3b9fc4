/*
 * Calls SessionActivity.onSessionEnded for every "event:logout" intent, whatever response it
 * carries; the response extra is read but not passed on.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class SessionLogoutReceiver extends ActivityResultHandler {

    private SessionActivity activity;

    SessionLogoutReceiver(final SessionActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        intent.getParcelableExtra("event:response");
        activity.onSessionEnded();
    }
}
