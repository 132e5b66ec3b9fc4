package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class ChatReplyObject extends WilmaObject
{

              public static final Parcelable.Creator CREATOR = new ChatReplyObjectCreator();

              public ChatReplyObject(ResponseData response) {
              super((ResponseData) null);
              }

              public ChatReplyObject(Parcel parcel) {
              super(parcel);
              }

              }
