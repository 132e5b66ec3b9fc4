package com.ij.wilu.app.message;

import android.content.DialogInterface;

import com.ij.wilma.api.messages.DeleteChatRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;

final class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.requestCached(new DeleteChatRequest(fragment.getApiClient(), new MultiChatItemRequestParams(fragment.getUser(), 1, fragment.chatTitle)), "event:chat:delete");
        fragment.removeFragment();
    }

    DeleteConfirmListener(ChatFragment chatfragment)
    {
        fragment = chatfragment;
    }

    private ChatFragment fragment;
}
