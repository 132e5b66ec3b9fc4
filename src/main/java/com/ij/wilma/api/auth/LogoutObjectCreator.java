/*
 * Parcelable creator registered as LogoutObject.CREATOR, rebuilding instances from a Parcel and
 * allocating typed arrays.
 */
package com.ij.wilma.api.auth;

import android.os.Parcel;
import android.os.Parcelable;

final class LogoutObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new LogoutObject(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new LogoutObject[size];
    }
}
