/*
 * Snackbar action that sends a composed message again. It casts the held response's parameters to
 * ComposeRequestParams, builds a ComposeRequest with the activity's API client, and passes it
 * through the activity's requestCached under "event:chat:compose".
 */
package com.cyralix.app;

import com.ij.wilma.api.messages.compose.ComposeRequest;
import com.ij.wilma.api.messages.compose.ComposeRequestParams;
import com.ij.wilu.app.api.WilmaResponse;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class ComposeChatAction implements SnackAction {
    
    private MainActivity mainActivity;
    private WilmaResponse response;

    ComposeChatAction(MainActivity mainActivity, WilmaResponse response) {
        this.mainActivity = mainActivity;
        this.response = response;
    }
    
    @Override
    public final void onAction(SnackBar snackBar) {
        mainActivity.requestCached(new ComposeRequest(mainActivity.getApiClient(),
                (ComposeRequestParams) response.getRequestParams()),
                "event:chat:compose");
    }
}
