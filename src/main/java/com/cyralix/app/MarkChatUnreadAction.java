/*
 * Snackbar action that sends a mark-unread request again. It builds a MarkUnreadRequest from the
 * held response's MultiChatItemRequestParams and the activity's API client, then passes it through
 * the activity's requestCached under "event:chat:mark:unread".
 */
package com.cyralix.app;

import com.ij.wilma.api.messages.MarkUnreadRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;
import com.ij.wilu.app.api.WilmaResponse;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class MarkChatUnreadAction implements SnackAction {

    private MainActivity mainActivity;
    private WilmaResponse response;

    MarkChatUnreadAction(MainActivity mainActivity, WilmaResponse response) {
        this.mainActivity = mainActivity;
        this.response = response;
    }

    @Override
    public final void onAction(SnackBar snackBar) {
        mainActivity.requestCached(new MarkUnreadRequest(mainActivity.getApiClient(),
                (MultiChatItemRequestParams) response.getRequestParams()),
                "event:chat:mark:unread");
    }
}
