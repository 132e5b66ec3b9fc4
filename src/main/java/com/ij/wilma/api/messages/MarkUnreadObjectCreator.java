/*
 * Rebuilds MarkUnreadObject instances from a Parcel and allocates typed arrays of them, as the
 * Android Parcelable creator contract requires.
 */
package com.ij.wilma.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

final class MarkUnreadObjectCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel in) {
        return new MarkUnreadObject(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new MarkUnreadObject[size];
    }
}
