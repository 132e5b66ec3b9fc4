/*
 * Backs AnnouncementHeader.CREATOR: rebuilds headers from a parcel and allocates typed arrays of
 * them.
 */
package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

final class AnnouncementHeaderCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return new AnnouncementHeader(parcel);
    }

    public Object[] newArray(int i) {
        return new AnnouncementHeader[i];
    }
}
