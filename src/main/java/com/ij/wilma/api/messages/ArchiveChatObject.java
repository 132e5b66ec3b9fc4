package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class ArchiveChatObject
        extends WilmaObject
{
    public static final Parcelable.Creator CREATOR = new ArchiveChatCreator();

    public ArchiveChatObject(ResponseData response)
    {
        super((ResponseData) null);
    }

    public ArchiveChatObject(Parcel parcel)
    {
        super(parcel);
    }
}
