/*
 * Snackbar action that sends a chat reply again. It builds a CollatedReplyRequest from the held
 * response's ChatReplyRequestParams and passes it to the activity's requestCached under
 * "event:chat:reply". Parameters of any other type make the cast throw.
 */
package com.cyralix.app;

import com.ij.wilma.api.messages.ChatReplyRequestParams;
import com.ij.wilma.api.messages.CollatedReplyRequest;
import com.ij.wilu.app.api.WilmaResponse;

import ij.snack.SnackAction;
import ij.snack.SnackBar;

final class ChatReplyAction implements SnackAction {

    private MainActivity mainActivity;
    private WilmaResponse response;

    ChatReplyAction(MainActivity mainActivity, WilmaResponse response) {
        this.mainActivity = mainActivity;
        this.response = response;
    }

    @Override
    public final void onAction(SnackBar snackBar) {
        mainActivity.requestCached(new CollatedReplyRequest(mainActivity.getApiClient(),
                (ChatReplyRequestParams) response.getRequestParams()),
                "event:chat:reply");
    }
}
