package com.ij.wilma.api.messages;

import android.os.Parcel;

final class ChatHeaderCreator
        implements android.os.Parcelable.Creator
{

    ChatHeaderCreator()
    {
        // nothing to do
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new ChatHeaderObject(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new ChatHeaderObject[i];
    }
}
