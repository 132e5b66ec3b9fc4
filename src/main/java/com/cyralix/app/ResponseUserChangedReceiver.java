/*
 * Calls the ResponseFragmentActivity's onUserSelected for every "event:user:selected:changed"
 * intent, without reading any of the intent's extras.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class ResponseUserChangedReceiver extends ActivityResultHandler {

    private ResponseFragmentActivity activity;

    ResponseUserChangedReceiver(final ResponseFragmentActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        activity.onUserSelected();
    }
}
