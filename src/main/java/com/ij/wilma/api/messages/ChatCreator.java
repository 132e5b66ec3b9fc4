package com.ij.wilma.api.messages;

import android.os.Parcel;

final class ChatCreator
        implements android.os.Parcelable.Creator
{

    ChatCreator()
    {
        // nothing to do
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new Chat(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new Chat[i];
    }
}
