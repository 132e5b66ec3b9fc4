/*
 * Passes "event:logout" responses to ResponseFragmentActivity.onLogoutResponse only when the
 * event:state extra carries the cache-only bit.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.ResponseFlags;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.list.ActivityResultHandler;

final class ResponseLogoutReceiver extends ActivityResultHandler {

    private ResponseFragmentActivity activity;

    ResponseLogoutReceiver(final ResponseFragmentActivity activity, final ApiClient session) {
        super(session);
        this.activity = activity;
    }

    @Override
    protected final void onEvent(final Intent intent) {
        final WilmaResponse response = intent.getParcelableExtra("event:response");
        // A missing state extra reads as 0 here, and intents whose state lacks the cache-only bit
        // are dropped without any call.
        if (ResponseFlags.hasCacheOnlyBit(intent.getIntExtra("event:state", 0))) {
            activity.onLogoutResponse(response);
        }
    }
}
