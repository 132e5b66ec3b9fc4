/*
 * Reads a teacher's name from JSON and carries it through a Parcel.
 */
package com.ij.wilma.api.groups;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A teacher as named in groups, exams, lesson notes and attendance marks.
 */
public class Teacher implements Parcelable {

    public static final Parcelable.Creator CREATOR = new TeacherCreator();

    private String name;

    public Teacher(JSONObject object) {
        // A missing TeacherName key yields an empty string, not null.
        name = object.optString("TeacherName");
    }

    public Teacher(Parcel parcel) {
        // Reads back the single string that writeToParcel writes.
        name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
    }

    public final String getName() {
        return name;
    }
}
