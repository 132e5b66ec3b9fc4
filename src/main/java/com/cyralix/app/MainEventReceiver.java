/*
 * Event handler for MainActivity that reads response flags from the intent's "event:state" extra,
 * with -1 when absent. A refresh flag completes the event named by the intent action. Otherwise a
 * cache-only flag makes it dispatch the intent's parceled response, if one is present.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.api.ResponseFlags;
import com.ij.wilu.app.api.WilmaResponse;
import com.ij.wilu.app.list.ActivityResultHandler;

final class MainEventReceiver extends ActivityResultHandler {

    private MainActivity mainActivity;

    MainEventReceiver(MainActivity mainActivity, ApiClient apiClient) {
        super(apiClient);
        this.mainActivity = mainActivity;
    }

    @Override
    protected final void onEvent(Intent intent) {

        ResponseActivity responseActivity = mainActivity;
        ResponseFlags flags = new ResponseFlags(intent.getIntExtra("event:state", 
                -1));

        // The refresh check comes first, so an intent whose flags are both refresh and cache-only
        // is only completed, never dispatched.
        if (flags.isRefresh()) {
            responseActivity.onEventCompleted(intent.getAction());
        } else if (flags.isCacheOnly()) {
            WilmaResponse response = intent.getParcelableExtra("event:response");
            if (response != null) {
                responseActivity.dispatchResponse(intent.getAction(), response);
            }
        }
    }
}
