package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONObject;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;

public class ChatTitle
        implements Parcelable, Identifiable
{
    public static final android.os.Parcelable.Creator CREATOR = new ChatTitleCreator();
    private String id;
    private String subject;
    private Date date;
    private Folder folder;
    private long senderId;
    private int senderType;
    private String sender;
    private int replies;
    private boolean allowReply;
    private boolean allowCollatedReply;
    private String recipient;
    private int recipientCount;
    private int status;

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(id);
        parcel.writeString(subject);
        parcel.writeLong(date.getTime());
        parcel.writeInt(folder.ordinal());
        parcel.writeLong(senderId);
        parcel.writeInt(senderType);
        parcel.writeString(sender);
        parcel.writeInt(replies);
        parcel.writeByte((byte)(allowReply ? 1 : 0));
        parcel.writeByte((byte)(allowCollatedReply ? 1 : 0));
        parcel.writeString(recipient);
        parcel.writeInt(recipientCount);
        parcel.writeInt(status);
    }

    @Override
    public final Object getIdentifier()
    {
        return id;
    }

    public final String getId()
    {
        return id;
    }

    public final String getSubject()
    {
        return subject;
    }

    public final Date getDate()
    {
        return date;
    }

    public final Folder getFolder()
    {
        return folder;
    }

    public final long getSenderId()
    {
        return senderId;
    }

    public final String getSender()
    {
        return sender;
    }



    public final boolean isAllowCollatedReply()
    {
        return allowCollatedReply;
    }

    public final String getRecipient()
    {
        return recipient;
    }

    public final int getRecipientCount()
    {
        return recipientCount;
    }

    public final boolean isRead()
    {
        return status != 1;
    }

    public String toString()
    {
        return subject + " " + sender;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof ChatTitle))
            return false;
        ChatTitle title = (ChatTitle)obj;
        return allowCollatedReply == title.allowCollatedReply && allowReply == title.allowReply && recipientCount == title.recipientCount && replies == title.replies && senderId == title.senderId && senderType == title.senderType && status == title.status && (date != null ? date.equals(title.date) : title.date == null) && folder == title.folder && id.equals(title.id) && recipient.equals(title.recipient) && sender.equals(title.sender) && subject.equals(title.subject);
    }

    public int hashCode()
    {
        int result = (id.hashCode() * 31 + subject.hashCode()) * 31;
        result = (((((((date != null ? date.hashCode() : 0) + result) * 31 + folder.hashCode()) * 31 + (int)(senderId ^ senderId >>> 32)) * 31
                + senderType) * 31 + sender.hashCode()) * 31 + replies) * 31;
        return (((((allowReply ? 1 : 0) + result) * 31 + (allowCollatedReply ? 1 : 0)) * 31 + recipient.hashCode()) * 31 + recipientCount) * 31 + status;
    }

    public ChatTitle()
    {
    }

    public ChatTitle(Parcel parcel)
    {
        id = parcel.readString();
        subject = parcel.readString();
        date = new Date(parcel.readLong());
        folder = Folder.fromOrdinal(parcel.readInt());
        senderId = parcel.readLong();
        senderType = parcel.readInt();
        sender = parcel.readString();
        replies = parcel.readInt();
        boolean flag;
        boolean flag1;
        if(parcel.readByte() == 1)
            flag = true;
        else
            flag = false;
        allowReply = flag;
        if(parcel.readByte() == 1)
            flag1 = true;
        else
            flag1 = false;
        allowCollatedReply = flag1;
        recipient = parcel.readString();
        recipientCount = parcel.readInt();
        status = parcel.readInt();
    }

    public ChatTitle(JSONObject jsonobject)
    {
        id = jsonobject.optString("Id", "-1");
        subject = jsonobject.optString("Subject");
        date = DateUtils2.parseDate(jsonobject, "TimeStamp");
        folder = Folder.fromValue(jsonobject.optString("Folder", Folder.INBOX.value));
        senderId = jsonobject.optLong("SenderId", -1L);
        senderType = jsonobject.optInt("SenderType");
        sender = jsonobject.optString("Sender");
        replies = jsonobject.optInt("Replies", 0);
        allowReply = jsonobject.optBoolean("AllowReply", false);
        allowCollatedReply = jsonobject.optBoolean("AllowCollatedReply", false);
        recipient = jsonobject.optString("Recipient");
        recipientCount = jsonobject.optInt("RecipientCount", 0);
        status = jsonobject.optInt("Status", 0);
    }
}
