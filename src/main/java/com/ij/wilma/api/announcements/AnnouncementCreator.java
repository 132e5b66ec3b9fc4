/*
 * Rebuilds Announcement objects from a parcel for Announcement.CREATOR, and allocates typed arrays
 * of them.
 */
package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

final class AnnouncementCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return new Announcement(parcel);
    }

    public Object[] newArray(int i) {
        return new Announcement[i];
    }
}
