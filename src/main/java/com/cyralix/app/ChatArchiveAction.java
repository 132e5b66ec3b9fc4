/*
 * Snackbar action that sends a chat archive request again. It casts the held response's parameters
 * to MultiChatItemRequestParams, builds an ArchiveChatRequest with the activity's API client, and
 * passes it to the activity's requestCached under "event:chat:archive".
 */
package com.cyralix.app;

import com.ij.wilma.api.messages.ArchiveChatRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;
import com.ij.wilu.app.api.WilmaResponse;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class ChatArchiveAction implements SnackAction {

    private MainActivity mainActivity;
    private WilmaResponse response;

    ChatArchiveAction(MainActivity mainActivity, WilmaResponse response) {
        this.mainActivity = mainActivity;
        this.response = response;
    }                                  

    @Override
    public final void onAction(SnackBar snackBar) {
        mainActivity.requestCached(new ArchiveChatRequest(mainActivity.getApiClient(), 
                (MultiChatItemRequestParams) response.getRequestParams()),
                "event:chat:archive");
    }
}
