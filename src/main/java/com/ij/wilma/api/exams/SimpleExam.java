/*
 * Holds a short exam entry as listed inside a group, with a date, a name and an info text, read
 * from JSON or from a Parcel.
 */
package com.ij.wilma.api.exams;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ij.wilma.api.DateUtils2;

import java.util.Date;

import org.json.JSONObject;

public class SimpleExam implements Parcelable {

    private Date date;
    private String name;
    private String info;
    
    public static final Parcelable.Creator CREATOR = new SimpleExamCreator();

    public SimpleExam(JSONObject object) {
        date = DateUtils2.parseDate(object, "Date");
        name = object.optString("Name");
        info = object.optString("Info");
        // When Info is empty or missing, the Caption value is used instead, so info may come from
        // either key.
        if (TextUtils.isEmpty(info))
            info = object.optString("Caption");
    }

    /**
     * Reads date, name and info in the order writeToParcel writes them; the date travels as epoch
     * milliseconds.
     */
    public SimpleExam(Parcel parcel) {
        date = new Date(parcel.readLong());
        name = parcel.readString();
        info = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(date.getTime());
        parcel.writeString(name);
        parcel.writeString(info);
    }

    public final Date getDate() {
        return date;
    }

    public final String getName() {
        return name;
    }

    public final String getInfo() {
        return info;
    }

}
