/*
 * Registered by ResponseActivity for "event:user:selected:changed". Each such event calls the
 * activity's onSessionInvalidated, which MainActivity uses to refresh its drawer counts.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class UserSelectedReceiver extends ActivityResultHandler {

    private ResponseActivity activity;

    UserSelectedReceiver(final ResponseActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        activity.onSessionInvalidated();
    }
}
