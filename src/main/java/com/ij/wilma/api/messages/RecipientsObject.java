/*
 * Keeps the gathered message recipients together with the cache data of the response they were
 * parsed from. When parcelled, the base class's cache entry comes first and the recipients follow.
 */
package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

import com.ij.wilma.api.messages.recipients.Recipients;

public class RecipientsObject extends WilmaObject {

    public static final Parcelable.Creator CREATOR = new RecipientsObjectCreator();

    private Recipients recipients;

    public RecipientsObject(ResponseData responseData, Recipients recipients) {
        super(responseData);
        this.recipients = recipients;
    }

    public RecipientsObject(Parcel parcel) {
        super(parcel);
        // The recipients must be read only after super has consumed the cache entry.
        recipients = parcel.readParcelable(Recipients.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(recipients, 0);
    }

    public final Recipients getRecipients() {
        return recipients;
    }
}
