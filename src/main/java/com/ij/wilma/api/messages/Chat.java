package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chat
        extends ChatReply
{
    public static final Parcelable.Creator CREATOR = new ChatCreator();
    private String subject;
    private Folder folder;
    private List replies;
    private boolean allowForward;
    private boolean allowCollatedReply;
    private String recipient;

    public Chat(JSONObject jsonobject)
    {
        super(jsonobject);
        replies = Collections.emptyList();
        subject = jsonobject.optString("Subject");
        folder = Folder.fromValue(jsonobject.optString("Folder", Folder.INBOX.value));
        Object obj = jsonobject.optJSONArray("ReplyList");
        if(obj != null)
        {
            replies = new ArrayList(((JSONArray) (obj)).length());
            for(int i = 0; i < ((JSONArray) (obj)).length(); i++)
                replies.add(new ChatReply(((JSONArray) (obj)).optJSONObject(i)));

        }
        allowForward = jsonobject.optBoolean("AllowForward", false);
        allowCollatedReply = jsonobject.optBoolean("AllowCollatedReply", false);
        recipient = jsonobject.optString("Recipient");
    }

    public Chat(Parcel parcel)
    {
        super(parcel);
        replies = Collections.emptyList();
        subject = parcel.readString();
        folder = Folder.fromValue(parcel.readString());
        replies = new ArrayList();
        parcel.readList(replies, getClass().getClassLoader());
        boolean flag;
        boolean flag1;
        if(parcel.readByte() == 1)
            flag = true;
        else
            flag = false;
        allowForward = flag;
        if(parcel.readByte() == 1)
            flag1 = true;
        else
            flag1 = false;
        allowCollatedReply = flag1;
        recipient = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeString(subject);
        parcel.writeString(folder.value);
        parcel.writeList(replies);
        byte byte0;
        byte byte1;
        if(allowForward)
            byte0 = 1;
        else
            byte0 = 0;
        parcel.writeByte(byte0);
        if(allowCollatedReply)
            byte1 = 1;
        else
            byte1 = 0;
        parcel.writeByte(byte1);
        parcel.writeString(recipient);
    }

    public final String getSubject()
    {
        return subject;
    }

    public final List getReplies()
    {
        return replies;
    }

    public final String getRecipient()
    {
        return recipient;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof Chat) && super.equals(obj))
        {
            Chat chat = (Chat)obj;
            return allowForward == chat.allowForward && allowCollatedReply == chat.allowCollatedReply && folder == chat.folder && recipient.equals(chat.recipient) && replies.equals(chat.replies) && subject.equals(chat.subject);
        }
        return false;
    }

    public int hashCode()
    {
        int result = (((super.hashCode() * 31 + subject.hashCode()) * 31 + folder.hashCode()) * 31 + replies.hashCode()) * 31;
        return (((allowForward ? 1 : 0) + result) * 31 + (allowCollatedReply ? 1 : 0)) * 31 + recipient.hashCode();
    }

}
