package com.ij.wilma.api.messages;

import android.os.Parcel;

final class ChatTitleCreator
        implements android.os.Parcelable.Creator
{

    ChatTitleCreator()
    {
        // nothing to do
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new ChatTitle(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new ChatTitle[i];
    }
}
