/*
 * Snackbar action that sends a chat delete again. It builds a DeleteChatRequest from the held
 * response's MultiChatItemRequestParams and the activity's API client, then passes it through the
 * activity's requestCached under "event:chat:delete".
 */
package com.cyralix.app;

import com.ij.wilma.api.messages.DeleteChatRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;
import com.ij.wilu.app.api.WilmaResponse;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class ChatDeleteAction implements SnackAction {

    private MainActivity mainActivity;
    private WilmaResponse response;

    ChatDeleteAction(MainActivity mainActivity, WilmaResponse response) {
        this.mainActivity = mainActivity;
        this.response = response;
    }

    @Override
    public final void onAction(SnackBar snackBar) {
        mainActivity.requestCached(new DeleteChatRequest(mainActivity.getApiClient(),
                (MultiChatItemRequestParams) response.getRequestParams()),
                "event:chat:delete");
    }
}
