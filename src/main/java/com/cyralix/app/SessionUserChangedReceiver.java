/*
 * Calls SessionActivity.onUserSelectedEvent for each "event:user:selected:changed" intent, without
 * reading any of the intent's extras.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class SessionUserChangedReceiver extends ActivityResultHandler {

    private SessionActivity activity;

    SessionUserChangedReceiver(final SessionActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        activity.onUserSelectedEvent();
    }
}
