/*
 * Holds the metadata of one announcement read from a JSON object; DateUtils2 parses the dates, and
 * any of them may be null. Headers pass through parcels with each missing date written as 0 and
 * read back as null. equals and hashCode compare every field, and compareTo sorts by creation
 * date.
 */
package com.ij.wilma.api.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONObject;

import com.ij.wilma.api.DateUtils2;
import com.ij.wilma.api.Identifiable;

/**
 * <p>An announcement in wilma without content (not fetched  !!!)</p>
 * <p>See {@link Announcement} for getting header + content</p>
 * <p>These are returned by the {@link AnnouncementsRequest}</p>
 *
 */
public class AnnouncementHeader implements Parcelable, Identifiable, Comparable {

    private String id;
    private Date startDate;
    private Date endDate;
    private String topic;
    private String description;
    private String creator;
    private Date created;

    /**
     * optString gives "" for absent keys, so the string fields of a header built from JSON are
     * never null.
     */
    public AnnouncementHeader(JSONObject object) {
        id = object.optString("Id");
        startDate = DateUtils2.parseDate(object, "StartDate");
        endDate = DateUtils2.parseDate(object, "EndDate");
        topic = object.optString("Topic");
        description = object.optString("Description");
        creator = object.optString("Creator");
        created = DateUtils2.parseDate(object, "Created");
    }

    @Override
    public final Object getIdentifier() {
        return id;
    }

    public final String getId() {
        return id;
    }

    public final Date getStartDate() {
        return startDate;
    }

    public final Date getEndDate() {
        return endDate;
    }

    public final String getTopic() {
        return topic;
    }

    public final String getDescription() {
        return description;
    }

    public final String getCreator() {
        return creator;
    }

    public final Date getCreated() {
        return created;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * <p>Not truly an equality method !</p>
     * <p>Rather checks if this object contains the same information as the other</p>
     *
     * @param o Other object
     * @return If this object has same data as other in parameter
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnnouncementHeader)) {
            return false;
        }
        AnnouncementHeader obj = (AnnouncementHeader) o;
        // Dates are compared null-safely, while the string fields are compared directly, which
        // relies on them being non-null as the JSON constructor ensures.
        if (created != null ? !created.equals(obj.created) : obj.created != null) {
            return false;
        }
        if (!creator.equals(obj.creator)) {
            return false;
        }
        if (!description.equals(obj.description)) {
            return false;
        }
        if (endDate != null ? !endDate.equals(obj.endDate) : obj.endDate != null) {
            return false;
        }
        if (!id.equals(obj.id)) {
            return false;
        }
        if (startDate != null ? !startDate.equals(obj.startDate) : obj.startDate != null) {
            return false;
        }
        if (!topic.equals(obj.topic)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal headers produce the same hash.
        int result = id.hashCode();
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + topic.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + creator.hashCode();
        result = 31 * result + (created != null ? created.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // 0 stands for no date, so a date that is exactly at the epoch would also read back as
        // null.
        dest.writeLong(startDate != null ? startDate.getTime() : 0);
        dest.writeLong(endDate != null ? endDate.getTime() : 0);
        dest.writeString(topic);
        dest.writeString(description);
        dest.writeString(creator);
        dest.writeLong(created != null ? created.getTime() : 0);
    }

    public AnnouncementHeader(Parcel parcel) {
        id = parcel.readString();
        // Reads the fields in the exact order writeToParcel writes them: id, start, end, topic,
        // description, creator, created.
        startDate = new Date(parcel.readLong());
        endDate = new Date(parcel.readLong());
        topic = parcel.readString();
        description = parcel.readString();
        creator = parcel.readString();
        created = new Date(parcel.readLong());
        // a missing date is written as 0
        startDate = startDate.getTime() != 0 ? startDate : null;
        endDate = endDate.getTime() != 0 ? endDate : null;
        created = created.getTime() != 0 ? created : null;
    }

    /**
     * Orders headers by creation date, oldest first; created must be non-null on both sides.
     */
    public int compareTo(Object t) {

        AnnouncementHeader header = (AnnouncementHeader) t;

        return created.compareTo(header.created);
    }
    public static final Parcelable.Creator CREATOR = new AnnouncementHeaderCreator();
}
