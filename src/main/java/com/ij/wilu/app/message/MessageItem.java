package com.ij.wilu.app.message;

import com.ij.wilma.api.Identifiable;

import java.util.Date;

public abstract class MessageItem implements Identifiable, Comparable {

    public abstract CharSequence getSubject();

    public abstract Date getDate();

    public abstract String getDateText();

    public abstract String getSender();

    public abstract boolean isUnread();

    public int compareByDate(MessageItem messageitem) {
        return messageitem.getDate().compareTo(getDate());
    }

    public int compareTo(Object obj) {
        return compareByDate((MessageItem) obj);
    }
}
