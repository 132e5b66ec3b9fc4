package com.ij.wilma.api.messages;

import android.os.Parcel;

final class ChatReplyCreator
        implements android.os.Parcelable.Creator
{

    ChatReplyCreator()
    {
        // nothing to do
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new ChatReply(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new ChatReply[i];
    }
}
