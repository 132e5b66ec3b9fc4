package com.ij.wilma.api.messages;

import android.os.Parcel;

final class ChatReplyObjectCreator
        implements android.os.Parcelable.Creator
{

    ChatReplyObjectCreator()
    {
        // nothing to do
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new ChatReplyObject(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new ChatReplyObject[i];
    }
}
