/*
 * Rebuilds Group objects from a Parcel and allocates typed Group arrays for Group.CREATOR.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new Group(parcel);
    }

    public final Object[] newArray(int i) {
        return new Group[i];
    }

}
