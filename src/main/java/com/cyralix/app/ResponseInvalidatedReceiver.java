/*
 * Handles "event:session:invalidated" for a ResponseFragmentActivity by calling its onSessionEnd.
 * The response and state extras are read first, but the call does not depend on them.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class ResponseInvalidatedReceiver extends ActivityResultHandler {

    private ResponseFragmentActivity activity;

    ResponseInvalidatedReceiver(final ResponseFragmentActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        intent.getParcelableExtra("event:response");
        intent.getIntExtra("event:state", 0);
        activity.onSessionEnd();
    }
}
