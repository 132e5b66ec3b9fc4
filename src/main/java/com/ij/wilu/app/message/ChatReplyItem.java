/*
 * Wraps one ChatReply with its display flags and a relative date string fixed at construction
 * against a given "now". The list identifies an item by the reply id, while equality and hashing
 * use both the reply and the formatted timestamp. So the same reply, formatted against a different
 * "now" into different text, counts as a changed item. Sorting goes through the reply's
 * compareDate.
 */
package com.ij.wilu.app.message;

import android.content.Context;

import com.ij.wilma.api.Identifiable;
import com.ij.wilma.api.messages.ChatReply;
import com.ij.wilu.app.list.DateFormats;

import java.util.Date;

final class ChatReplyItem implements Identifiable, Comparable {

    public ChatReply reply;
    public boolean showSender;
    public boolean outgoing;
    public String timestamp;

    ChatReplyItem(ChatReply reply, boolean showSender, boolean outgoing, Context context, Date now) {
        this.reply = reply;
        this.showSender = showSender;
        this.outgoing = outgoing;
        // Computed once, so the text does not change as time passes until a new item is built.
        timestamp = DateFormats.formatRelativeDate(context, reply.getDate(), now);
    }

    @Override
    public final Object getIdentifier() {
        return reply.getId();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatReplyItem)) {
            return false;
        }

        ChatReplyItem that = (ChatReplyItem) o;

        if (!reply.equals(that.reply)) {
            return false;
        }
        if (!timestamp.equals(that.timestamp)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals checks, so equal items always hash alike.
        int result = reply.hashCode();
        result = 31 * result + timestamp.hashCode();
        return result;
    }

    @Override
    public final int compareTo(Object other) {
        // The other item's reply is the receiver and this reply the argument, which reverses the
        // order of calling compareDate on this reply. A non-ChatReplyItem argument throws
        // ClassCastException.
        return ((ChatReplyItem) other).reply.compareDate(reply);
    }

}
