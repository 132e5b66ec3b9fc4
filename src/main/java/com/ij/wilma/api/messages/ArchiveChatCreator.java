package com.ij.wilma.api.messages;

import android.os.Parcel;

final class ArchiveChatCreator
        implements android.os.Parcelable.Creator
{

    ArchiveChatCreator()
    {
        // nothing to do
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new ArchiveChatObject(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new ArchiveChatObject[i];
    }
}
