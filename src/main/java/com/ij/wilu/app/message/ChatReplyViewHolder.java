/*
 * Holds the four views of one chat row, looked up once from the inflated item_chat_message layout
 * so that binding doesn't search the view tree again. ChatReplyAdapter writes into these fields
 * each time the row is rebound.
 */
package com.ij.wilu.app.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralix.app.R;
import com.ij.wilu.app.views.ChatItemView;

final class ChatReplyViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView bodyView;
    public TextView timeView;

    public ChatItemView chatItemView;

    ChatReplyViewHolder(View view) {
        super(view);
        chatItemView = (ChatItemView) view.findViewById(R.id.chat_item_view);
        nameView = (TextView) view.findViewById(R.id.chat_item_message_sender);
        bodyView = (TextView) view.findViewById(R.id.chat_item_message_body);
        timeView = (TextView) view.findViewById(R.id.chat_item_message_time);
    }

}
