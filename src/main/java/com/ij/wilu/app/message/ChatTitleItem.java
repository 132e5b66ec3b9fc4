package com.ij.wilu.app.message;

import android.content.Context;

import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilu.app.list.DateFormats;

import java.util.Date;

public final class ChatTitleItem extends MessageItem {

    public ChatTitle chatTitle;

    @Override
    public final Date getDate() {
        return chatTitle.getDate();
    }

    private String dateText;

    @Override
    public final String getDateText() {
        return dateText;
    }

    @Override
    public final String getSender() {
        return chatTitle.getSender();
    }

    private boolean unread;

    @Override
    public final boolean isUnread() {
        return unread;
    }

    @Override
    public final CharSequence getSubject() {
        return chatTitle.getSubject();
    }

    ChatTitleItem(ChatTitle chatTitle, boolean unread, Context context, Date date) {
        this.chatTitle = chatTitle;
        dateText = DateFormats.formatRelativeDate(context, chatTitle.getDate(), date);
        this.unread = unread;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean flag;
        if (this == obj)
            flag = true;
        else
        if (!(obj instanceof ChatTitleItem))
            flag = false;
        else
        if (!chatTitle.equals(((ChatTitleItem) obj).chatTitle))
            flag = false;
        else
        if (!dateText.equals(((ChatTitleItem) obj).dateText))
            flag = false;
        else
            flag = true;
        return flag;
    }

    @Override
    public final int hashCode() {
        return chatTitle.hashCode() * 31 + dateText.hashCode();
    }

    @Override
    public final Object getIdentifier() {
        return chatTitle.getIdentifier();
    }
}
