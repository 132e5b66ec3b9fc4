/*
 * Rebuilds GroupsObject instances from a Parcel and allocates typed GroupsObject arrays for
 * GroupsObject.CREATOR.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupsObjectCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new GroupsObject(parcel);
    }

    public final Object[] newArray(int i) {
        return new GroupsObject[i];
    }

}
