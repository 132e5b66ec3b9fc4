/*
 * Rebuilds RecipientsObject instances from a Parcel and allocates typed arrays of them, as the
 * Android Parcelable creator contract requires.
 */
package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

final class RecipientsObjectCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new RecipientsObject(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new RecipientsObject[size];
    }
}
