package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

import java.util.ArrayList;
import java.util.List;

public class ChatHeaderObject
        extends WilmaObject
{
    public static final Parcelable.Creator CREATOR = new ChatHeaderCreator();
    private List titles;
    private Folder folder;

    public ChatHeaderObject(ResponseData responsedata, List list, Folder folder1)
    {
        super(responsedata);
        titles = list;
        folder = folder1;
    }

    public ChatHeaderObject(Parcel parcel)
    {
        super(parcel);
        titles = new ArrayList();
        parcel.readList(titles, getClass().getClassLoader());
        folder = Folder.valueOf(parcel.readString());
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeList(titles);
        // the constant name is written so that Folder.valueOf can read it back
        parcel.writeString(folder.name());
    }

    public final List getTitles()
    {
        return titles;
    }

    public final Folder getFolder()
    {
        return folder;
    }
}
