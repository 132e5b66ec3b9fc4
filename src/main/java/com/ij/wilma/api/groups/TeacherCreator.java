/*
 * Rebuilds Teacher objects through Teacher's Parcel constructor and allocates typed Teacher
 * arrays.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

final class TeacherCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new Teacher(parcel);
    }

    public final Object[] newArray(int i) {
        return new Teacher[i];
    }

}
