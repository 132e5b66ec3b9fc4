/*
 * Holds one homework entry, a date and its text, with a link to the group it was read under.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.ij.wilma.api.DateUtils2;

import java.util.Date;

import org.json.JSONObject;

public class Homework implements Parcelable {

    private Date date;
    private String text;
    private Group group;
    
    public static final Parcelable.Creator CREATOR = new HomeworkCreator();

    public Homework(Group group, JSONObject object) {
        // The group is kept only in memory: writeToParcel skips it, so getGroup returns null on an
        // instance rebuilt from a Parcel.
        this.group = group;
        date = DateUtils2.parseDate(object, "Date");
        text = object.optString("Homework");
    }

    /**
     * Reads the date as epoch milliseconds and then the text, in the order writeToParcel writes
     * them.
     */
    public Homework(Parcel parcel) {
        date = new Date(parcel.readLong());
        text = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(date.getTime());
        parcel.writeString(text);
    }

    public final Date getDate() {
        return date;
    }

    public final String getText() {
        return text;
    }

    public final Group getGroup() {
        return group;
    }

 
}
