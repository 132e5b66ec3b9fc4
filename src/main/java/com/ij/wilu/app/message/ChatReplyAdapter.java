/*
 * Binds chat replies to rows of a RecyclerView. Each position's ChatReplyItem supplies the reply,
 * a precomputed timestamp text and two flags, and onBindViewHolder turns these into the bubble's
 * side, its arrow, the sender line and an HTML-rendered body on a ChatReplyViewHolder. Rows are
 * inflated from item_chat_message, and items come from the FilterableListAdapter base through
 * getItem.
 */
package com.ij.wilu.app.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ij.wilma.api.messages.ChatReply;
import com.cyralix.app.R;
import com.ij.wilu.app.list.FilterableListAdapter;

final class ChatReplyAdapter extends FilterableListAdapter {

    private LayoutInflater inflater;

    ChatReplyAdapter(ChatFragment chat, Context context) {
        // The inflater is built once from the given context and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatReplyViewHolder(inflater.inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatReplyViewHolder holder = (ChatReplyViewHolder) viewHolder;

        // The cast assumes every item this adapter holds is a ChatReplyItem.
        ChatReplyItem item = (ChatReplyItem) getItem(position);
        final ChatReply reply = item.reply;
       
        holder.chatItemView.setArrowVisible(item.showSender);

        // Outgoing replies sit against the right edge and incoming ones against the left. The
        // layout-params cast requires chat_item_view's parent in the row layout to be a
        // FrameLayout.
        holder.chatItemView.setPointsRight(item.outgoing);
        FrameLayout.LayoutParams layoutParams =  (FrameLayout.LayoutParams) holder.chatItemView.getLayoutParams();
        layoutParams.gravity = item.outgoing ? Gravity.RIGHT : Gravity.LEFT;
        holder.chatItemView.setLayoutParams(layoutParams);

        // Both branches set visibility because holders are recycled: a row that showed a sender
        // name must hide it again when it is rebound to a reply without one.
        if (item.showSender) {
            holder.nameView.setText(reply.getSender());
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        // Reply content is HTML and is shown as styled text rather than raw markup.
        holder.bodyView.setText(Html.fromHtml(reply.getContent()));

        holder.timeView.setText(item.timestamp);
    }

}
