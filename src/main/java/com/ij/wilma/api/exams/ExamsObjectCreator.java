/*
 * Rebuilds ExamsObject instances from a Parcel and allocates typed ExamsObject arrays for
 * ExamsObject.CREATOR.
 */
package com.ij.wilma.api.exams;

import android.os.Parcel;
import android.os.Parcelable;

final class ExamsObjectCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new ExamsObject(parcel);
    }

    public final Object[] newArray(int i) {
        return new ExamsObject[i];
    }

}
