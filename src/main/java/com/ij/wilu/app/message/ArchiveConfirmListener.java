package com.ij.wilu.app.message;

import android.content.DialogInterface;

import com.ij.wilma.api.messages.ArchiveChatRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;

final class ArchiveConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.requestCached(new ArchiveChatRequest(fragment.getApiClient(), new MultiChatItemRequestParams(fragment.getUser(), 1, fragment.chatTitle)), "event:chat:archive");
        fragment.removeFragment();
    }

    ArchiveConfirmListener(ChatFragment chatfragment)
    {
        fragment = chatfragment;
    }

    private ChatFragment fragment;
}
