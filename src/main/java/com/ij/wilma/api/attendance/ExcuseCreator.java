/*
 * Parcelable factory that rebuilds an Excuse from a Parcel and allocates typed Excuse arrays.
 */
package com.ij.wilma.api.attendance;

import android.os.Parcel;
import android.os.Parcelable;

final class ExcuseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        return new Excuse(p);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Excuse[size];
    }
}
