/*
 * Base for every recipient kind: holds an id and a caption, supplies the key and identifier of a
 * recipient, and fixes the parcel layout that subclasses extend by writing their own fields after
 * these two. Equality and hashing here use the id alone, and subclasses that override them add
 * their own fields on top.
 */
package com.ij.wilma.api.messages.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.Identifiable;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class Record implements Parcelable, Identifiable, Serializable {

    private String id;
    private String caption;

    public Record() {
        // Empty strings rather than null let equals and hashCode, which call methods on id, work
        // on a record built with no arguments.
        id = "";
        caption = "";
    }

    /**
     * Reads the common "Id" and "Caption" fields.
     *
     * @param jsonObject JSONObject
     */
    public Record(final JSONObject jsonObject) {
        id = jsonObject.optString("Id");
        caption = jsonObject.optString("Caption");
    }

    public Record(final Parcel in) {
        id = in.readString();
        caption = in.readString();
    }

    @Override
    public final Object getIdentifier() {
        return id;
    }

    /**
     * Defaults to the id; GuardianRecord and SupervisorRecord override it with their own keys,
     * while getIdentifier always returns the id.
     */
    public String getKey() {
        return id;
    }

    public abstract String getRecordType();

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(caption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getId() {
        return id;
    }

    public final String getCaption() {
        return caption;
    }

    @Override
    public String toString() {
        return "Record{" +
                "id='" + id + '\'' +
                ", caption='" + caption + '\'' +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Record)) {
            return false;
        }

        final Record record = (Record) o;

        // Only ids are compared. PersonnelRecord and TeacherRecord do not override this, so a
        // personnel record and a teacher record with the same id compare equal.
        return id.equals(record.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: records with equal ids share a hash.
        return id.hashCode();
    }

    public final void setId(final String id) {
        this.id = id;
    }

    public final void setCaption(final String caption) {
        this.caption = caption;
    }
}
