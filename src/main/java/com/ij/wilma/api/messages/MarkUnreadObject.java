package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class MarkUnreadObject extends WilmaObject
{

    public static final Parcelable.Creator CREATOR = new MarkUnreadObjectCreator();

    public MarkUnreadObject(Parcel parcel) {
        super(parcel);
    }

    public MarkUnreadObject(ResponseData responseData) {
        super((ResponseData) null);

    }
}
