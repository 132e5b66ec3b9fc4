/*
 * Rebuilds Homework objects from a Parcel and allocates typed Homework arrays for
 * Homework.CREATOR.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeworkCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new Homework(parcel);
    }

    public final Object[] newArray(int i) {
        return new Homework[i];
    }

}
