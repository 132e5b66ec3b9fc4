/*
 * Opens a chat's unread messages when its row is tapped. The listener keeps the fragment and the
 * chat title, and onClick swaps the main content frame for a message-folder screen on that title.
 */
package com.ij.wilu.app.home;

import android.os.Bundle;
import android.view.View;

import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.Folder;
import com.ij.wilu.R;
import com.ij.wilu.app.message.MessageFoldersFragment;

final class ChatTitleClickListener implements View.OnClickListener
{
    private ChatTitle title;
    private MessagesListFragment fragment;

    ChatTitleClickListener(MessagesListFragment fragment, ChatTitle title)
    {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final void onClick(final View view)
    {
        Bundle args = new Bundle();
        args.putInt("args_tab_position", 0);
        args.putParcelable("args_chat_title", this.title);
        // Because of addToBackStack(null), Back returns to the messages list; replace removes the
        // fragment currently in content_frame.
        this.fragment.getMainActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MessageFoldersFragment.newInstance(Folder.UNREAD, this.title)).addToBackStack(null).commit();
    }
}
