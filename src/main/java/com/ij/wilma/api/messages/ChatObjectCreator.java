package com.ij.wilma.api.messages;

import android.os.Parcel;

final class ChatObjectCreator
        implements android.os.Parcelable.Creator
{

    ChatObjectCreator()
    {
        // nothing to do
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new ChatObject(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new ChatObject[i];
    }
}
