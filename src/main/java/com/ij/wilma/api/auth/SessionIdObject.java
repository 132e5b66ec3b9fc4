/*
 * Holds the session id returned by the server. It is parcelled as a string after the WilmaObject
 * data and read back in the same order by the Parcel constructor.
 */
package com.ij.wilma.api.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class SessionIdObject extends WilmaObject {
    public static final Parcelable.Creator CREATOR = new SessionIdObjectCreator();

    private String sessionId;

    public SessionIdObject(final ResponseData responseData, final String sessionId)  {
        super((ResponseData) null);

        this.sessionId = sessionId;
    }

    public SessionIdObject(final Parcel parcel) {
        super(parcel);

        // Must stay in step with writeToParcel: the superclass reads first, then this string,
        // which may be null.
        this.sessionId = parcel.readString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeString(sessionId);
    }

    public final String getSessionId() {
        return sessionId;
    }
}
