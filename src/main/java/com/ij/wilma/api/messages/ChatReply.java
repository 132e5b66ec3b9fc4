package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;

public class ChatReply
        implements Parcelable, Identifiable, Comparable
{
    public static final Parcelable.Creator CREATOR = new ChatReplyCreator();
    private String id;
    private String content;
    private Date date;
    private long senderId;
    private int senderType;
    private String sender;

    public int compareTo(Object obj)
    {
        return compareDate((ChatReply)obj);
    }

    public ChatReply(JSONObject jsonobject)
    {
        try
        {
            id = jsonobject.optString("Id");
            content = jsonobject.optString("ContentHtml").replaceAll("[<](/)?div[^>]*[>]", "");
            if(content.contains("<p>") && content.contains("</p>"))
            {
                content = content.substring(content.indexOf("<p>") + 3, content.lastIndexOf("</p>"));
            }
            date = DateUtils2.parseDate(jsonobject, "TimeStamp");
            senderId = jsonobject.optLong("SenderId", -1L);
            senderType = jsonobject.optInt("SenderType", -1);
            sender = jsonobject.optString("Sender");
            if(id.contains("s"))
            {
                // the part of the id after "s" carries the hour and minute of the reply
                int i = id.indexOf("s");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                Date date1 = DateUtils2.TIME_FORMAT.parse(id.substring(i + 1));
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);
                calendar.set(11, calendar1.get(11));
                calendar.set(12, calendar1.get(12));
                date = calendar.getTime();
            }
        }
        catch(ParseException parseexception)
        {
            parseexception.printStackTrace();
        }
    }

    public ChatReply(Parcel parcel)
    {
        id = parcel.readString();
        date = new Date(parcel.readLong());
        content = parcel.readString();
        senderId = parcel.readLong();
        senderType = parcel.readInt();
        sender = parcel.readString();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(id);
        parcel.writeLong(date.getTime());
        parcel.writeString(content);
        parcel.writeLong(senderId);
        parcel.writeInt(senderType);
        parcel.writeString(sender);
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

    public final String getContent()
    {
        return content;
    }

    public final long getSenderId()
    {
        return senderId;
    }

    public final String getSender()
    {
        return sender;
    }

    public final Date getDate()
    {
        return date;
    }

    public final int compareDate(ChatReply chatreply)
    {
        return chatreply.date.compareTo(date);
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof ChatReply))
            return false;
        ChatReply reply = (ChatReply)obj;
        return senderId == reply.senderId && senderType == reply.senderType && content.equals(reply.content) && (date != null ? date.equals(reply.date) : reply.date == null) && id.equals(reply.id) && sender.equals(reply.sender);
    }

    public int hashCode()
    {
        int result = id.hashCode() * 31;
        return (((((date != null ? date.hashCode() : 0) + result) * 31 + content.hashCode()) * 31 + (int)(senderId ^ senderId >>> 32)) * 31 + senderType) * 31 + sender.hashCode();
    }

}
