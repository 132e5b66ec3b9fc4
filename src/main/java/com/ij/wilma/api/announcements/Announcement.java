package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * <p>An announcement in Wilma with content. </p>
 * <p>See
 * {@link AnnouncementHeader} for info about the fields returned from plain
 * announcement headers request, {@link AnnouncementsRequest}</p>
 *
 */
public class Announcement extends AnnouncementHeader {

    private String content;

    public Announcement(JSONObject jsonobject) {
        super(jsonobject);

        // Empty when ContentHtml is absent, since optString returns "" for a missing key.
        content = jsonobject.optString("ContentHtml");
    }

    public final String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Content comes after the header fields, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(content);
    }

    public Announcement(Parcel parcel) {
        super(parcel);

        content = parcel.readString();
    }

    public static final Parcelable.Creator CREATOR = new AnnouncementCreator();
}
