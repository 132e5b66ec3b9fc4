package com.ij.wilu.app.message;

import android.content.DialogInterface;

import com.ij.wilma.api.messages.ArchiveChatRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;

final class ArchiveConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.sendRequest(new ArchiveChatRequest(fragment.getApiClient(), new MultiChatItemRequestParams(fragment.getAccount(), 1, fragment.chatTitle)), "event:chat:archive");
        fragment.closeFragment();
    }

    ArchiveConfirmListener(ChatFragment chatfragment)
    {
        fragment = chatfragment;
    }

    private ChatFragment fragment;
}
