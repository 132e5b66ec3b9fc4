/*
 * Rebuilds AnnouncementObject instances from a parcel and allocates typed arrays of them.
 */
package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

final class AnnouncementObjectCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel in) {
        return new AnnouncementObject(in);
    }

    public Object[] newArray(int size) {
        return new AnnouncementObject[size];
    }
}
