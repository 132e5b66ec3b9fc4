/*
 * Pairs a parsed message thread with its response's cache data so that both can be parcelled as
 * one object. The cache entry is written before the chat and is read back in the same order.
 */
package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class ChatObject extends WilmaObject {

    public static final Parcelable.Creator CREATOR = new ChatObjectCreator();

    private Chat chat;

    public ChatObject(ResponseData responseData, Chat chat) {
        super(responseData);
        this.chat = chat;
    }

    public ChatObject(Parcel parcel) {
        super(parcel);
        chat = parcel.readParcelable(Chat.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(chat, 0);
    }

    public final Chat getChat() {
        return chat;
    }
}
