/*
 * Registered by ResponseActivity for "event:session:invalidated". It keeps that activity in a
 * field and passes the session to the ActivityResultHandler base.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class SessionInvalidatedReceiver extends ActivityResultHandler {

    private ResponseActivity activity;

    SessionInvalidatedReceiver(final ResponseActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        intent.getParcelableExtra("event:response");
    }
}
