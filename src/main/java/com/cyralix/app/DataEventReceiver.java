/*
 * Event handler bound to one DataFragment. Each intent that ActivityResultHandler passes to
 * onEvent is forwarded unchanged to that fragment's dispatchIntent, so the fragment decides how to
 * handle it.
 */
package com.cyralix.app;

import android.content.Intent;

import com.ij.wilu.app.api.ApiClient;
import com.ij.wilu.app.list.ActivityResultHandler;

final class DataEventReceiver extends ActivityResultHandler {

    private DataFragment dataFragment;

    DataEventReceiver(DataFragment dataFragment, ApiClient apiClient) {
        super(apiClient);
        this.dataFragment = dataFragment;
    }
    
    @Override
    protected final void onEvent(Intent intent) {
        dataFragment.dispatchIntent(intent);
    }
}
