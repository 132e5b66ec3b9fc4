/*
 * Result object signalling that logout finished. It has no fields of its own and relies on
 * WilmaObject for parcelling.
 */
package com.ij.wilma.api.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class LogoutObject extends WilmaObject {
    public static final Parcelable.Creator CREATOR = new LogoutObjectCreator();

    public LogoutObject(final ResponseData responseData) {
        super((ResponseData) null);
    }

    public LogoutObject(final Parcel parcel) {
        super(parcel);
    }
}
