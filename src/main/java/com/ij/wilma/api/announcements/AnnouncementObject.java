/*
 * Wraps one parsed announcement with the cache data of the response it came from, so that both can
 * travel between screens as one Parcelable. The base class writes the cache entry first and this
 * class appends the announcement, so the parcel constructor must read them back in that same
 * order.
 */
package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.ResponseData;
import com.ij.wilma.api.WilmaObject;

public class AnnouncementObject extends WilmaObject {

    public static final Parcelable.Creator CREATOR = new AnnouncementObjectCreator();

    private Announcement announcement;

    public AnnouncementObject(ResponseData responseData, Announcement announcement) {
        super(responseData);
        this.announcement = announcement;
    }

    public AnnouncementObject(Parcel parcel) {
        super(parcel);
        announcement = parcel.readParcelable(Announcement.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(announcement, 0);
    }

    public final Announcement getAnnouncement() {
        return announcement;
    }
}
