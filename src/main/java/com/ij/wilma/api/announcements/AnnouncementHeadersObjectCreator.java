/*
 * Backs AnnouncementHeadersObject.CREATOR: rebuilds the object from a parcel and allocates typed
 * arrays of it.
 */
package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

final class AnnouncementHeadersObjectCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return new AnnouncementHeadersObject(parcel);
    }

    public Object[] newArray(int i) {
        return new AnnouncementHeadersObject[i];
    }
}
