/*
 * Handles "event:logout" for a ResponseActivity, which registers it in onCreate. It keeps that
 * activity in a field and passes the session to the ActivityResultHandler base.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class LogoutReceiver extends ActivityResultHandler {

    private ResponseActivity activity;

    LogoutReceiver(final ResponseActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        intent.getParcelableExtra("event:response");
    }
}
