package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ClassRecord instances from a Parcel and allocates typed arrays of them, as the Android
 * Parcelable creator contract requires.
 */
final class ClassRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ClassRecord(parcel);
    }

    @Override
    public final Object[] newArray(final int i) {
        return new ClassRecord[i];
    }
}
